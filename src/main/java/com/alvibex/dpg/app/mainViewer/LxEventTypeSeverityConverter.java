package com.alvibex.dpg.app.mainViewer;

import com.alvibex.dpg.debug.LxDebug;
import com.alvibex.dpg.feature.LxConditionFeatureDefinition;
import com.alvibex.dpg.feature.LxConditionSeverity;
import com.alvibex.dpg.feature.LxFeatureDefinition;
import com.alvibex.dpg.feature.LxFeatureException;
import com.alvibex.dpg.feature.LxFeatureFactory;
import com.alvibex.dpg.feature.LxFeatureId;

/**
 * A simple utility class that converts the severity of a feature's condition
 * into a numerical severity (1 = normal, 2 = informational, 3 = impaired,
 * 4 = critical).
 */
public class LxEventTypeSeverityConverter {

	public LxEventTypeSeverityConverter() {
		super();
	}

	/**
	 * Returns 1 to 4. Features that are not condition features get 2. An unrecognized condition
	 * severity trips the debug assertion and then gets 1.
	 */
	public int getSeverity(LxFeatureId featureId) throws LxFeatureException {
		// Features that are not condition features get severity 2.
		int severity = 2;
		
		try {
			LxFeatureDefinition featureDefinition = LxFeatureFactory.getFeatureDefinition(featureId);
			
			// Only condition features are converted.
			//
			if(featureDefinition instanceof LxConditionFeatureDefinition) {
				int featureSeverity =
					((LxConditionFeatureDefinition)featureDefinition).getSeverity().getId();
				
				// Translate from condition severity to the numerical type
				//
				if (LxConditionSeverity.NORMAL.getId() == featureSeverity) {
					severity = 1;
				} else if (LxConditionSeverity.INFORMATIONAL.getId() == featureSeverity) {
					severity = 2;
				} else if (LxConditionSeverity.IMPAIRED.getId() == featureSeverity) {
					severity = 3;
				} else if (LxConditionSeverity.CRITICAL.getId() == featureSeverity) {
					severity = 4;
				} else {
					LxDebug.ASSERT(
							false, 
							"Unknown feature severity " + 
							featureSeverity + 
							" from " + 
							featureId);
					// Unknown severities are treated as normal.
					severity = 1;
				}
			}
			
		} catch (LxFeatureException e) {
			// The rethrown exception carries code 2 and the feature id; the caught exception is
			// not attached.
			throw new LxFeatureException(
					2,
					"LxEventTypeSeverityConverter.getSeverity " + "for feature '" + featureId.toString() + "'");
		}
		
		return severity;
		
	}

}
