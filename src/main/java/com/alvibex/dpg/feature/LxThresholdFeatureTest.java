package com.alvibex.dpg.feature;

/**
 * A threshold condition sent only to test the reactions configured for it.
 */
public class LxThresholdFeatureTest extends LxThresholdFeature
{
   static final long serialVersionUID = 1L;

   /**
    * @param featureId the threshold alert to test
    * @param sourceDevice the device the test is for
    * @param thresholdValue the threshold to report
    */
   public LxThresholdFeatureTest( LxFeatureId featureId, String sourceDevice, Integer thresholdValue)
   {
      super( featureId, sourceDevice, thresholdValue);
   }
}
