package com.alvibex.dpg.feature;

import java.io.Serializable;

/**
 * A condition raised when a measured value crosses a threshold (battery capacity or time
 * remaining). Its value is the threshold crossed, an Integer.
 */
public class LxThresholdFeature extends LxConditionFeature implements Serializable
{
   static final long serialVersionUID = 1L;

   /**
    * @param featureId the threshold alert
    * @param sourceDevice the device the value came from
    * @param thresholdValue the threshold crossed
    */
   public LxThresholdFeature( LxFeatureId featureId, String sourceDevice, Integer thresholdValue)
   {
      super( featureId, sourceDevice, thresholdValue);
   }

   /**
    * @return the threshold crossed
    */
   public Integer getThresholdValue()
   {
      return (Integer)getFeatureValue();
   }
}
