package com.alvibex.dpg.feature;

/**
 * A condition sent only to test the reactions configured for it.
 */
public class LxConditionFeatureTest extends LxConditionFeature
{
   static final long serialVersionUID = 1L;

   /**
    * @param featureId the condition to test
    * @param sourceDevice the device the test is for
    * @param raised the condition state to report
    */
   public LxConditionFeatureTest( LxFeatureId featureId, String sourceDevice, Boolean raised)
   {
      super( featureId, sourceDevice, raised);
   }
}
