package com.alvibex.dpg.device.ups;

import com.alvibex.dpg.feature.LxFeature;
import com.alvibex.dpg.feature.LxFeatureDefinition;

public class LxUpsFeature extends LxFeature
{
/**
 *
 * Create a feature that can be managed.
 *
 * @param definition Specification of the feature.
 * @param val Initial value of the feature.
 */
public LxUpsFeature(LxFeatureDefinition definition, Object val)
  {
  super(definition, val);
  }

/**
 * Redeclared here so classes in this package, such as LxManagedUps, can call it.
 */
protected void setValue(String value)
  { super.setValue(value); }
}
