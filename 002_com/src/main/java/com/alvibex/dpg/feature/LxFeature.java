/*
 * Pairs a feature definition with a value. The string factory looks up the definition by tag, then
 * asks that definition to turn the text into a typed value object.
 */
package com.alvibex.dpg.feature;

public class LxFeature
{
	
	protected LxFeatureDefinition m_definition;
	protected Object m_value;

	public LxFeature(LxFeatureDefinition definition, Object value)
	{
	   m_definition = definition;
	   m_value = value;
	}

	/**
	 * Returns null for an unknown tag. For a known tag whose text matches no value, the feature is
	 * still returned, with a null value.
	 */
	public static LxFeature getLxFeature(String tag, String value)
	{ 
		LxFeatureDefinition definition = LxFeatureDefinition.getLxFeatureDefinition(tag);

		if(definition != null)
		{
			LxFeature feature = new LxFeature(definition, null);
			feature.setValue(value);			
			return feature;
		}
		else 
			return null;
	}
	
	public LxFeatureDefinition getDefinition()
	{ 
	   return m_definition; 
	}
	
	public String getTag()
	{
	   return m_definition.toString();
	}

	public Object getValue()
	{ 
       return m_value; 
    }
	
	/**
	 * Requires a non-null value.
	 */
	public String getValueString()
	{ 
	   return m_value.toString();
	}
	
	public String toString()
	{
	   String s = "id=";
	   s += m_definition.toString();
	   s += ",isSetPoint=";
	   s += m_definition.isSetPoint();
	   s += ",class=";
	   s += m_definition.valueClassName();
	   s += ",value=";
	   s += String.valueOf(m_value);
	   return s;		
	}

	/**
	 * Text the definition cannot map leaves the current value in place rather than clearing it.
	 */
	protected void setValue(String strval)
	{
	    Object val = m_definition.getValueFor(strval);
	    
	    if(val != null)
	    {
	       m_value = val;
	    }   
	}
		

}
