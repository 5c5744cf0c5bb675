/*
 * Keeps four optional lists of feature ids, one each for a graph, parameter, info and state table,
 * so that a subclass can ask which tables to show and with which features. Each list is null until
 * some setter or adder gets non-null input, and null is how the has methods tell that a table is
 * absent. Setters replace a list, or clear it when given null, while adders append and create the
 * list on first use. The protected getters hand the contents back as an LxFeatureId array built by
 * LxCollectionUtility.toArray, or null when the table is absent.
 */
package com.alvibex.dpg.eclipse;

import com.alvibex.dpg.feature.LxFeatureId;
import com.alvibex.dpg.utility.LxCollectionUtility;

import java.util.Vector;

public class LxGuiFeaturesDisplayPanel1 extends LxGuiFeaturesDisplayPanelLayout1
{
	
//Data;
private Vector m_graphTableFeatures = null;
/**
 * Like the graph list, these hold LxFeatureId elements in insertion order; adders never check for
 * duplicates, so adding the same id twice stores it twice.
 */
private Vector m_paramTableFeatures = null;
private Vector m_infoTableFeatures = null;
private Vector m_stateTableFeatures = null;



/**
 * True even for an empty list: addGraphTableFeature(new LxFeatureId[0]) creates an empty Vector,
 * after which this returns true although no feature is held.
 */
protected boolean hasGraphTable()
{
	return (null != m_graphTableFeatures);
}

protected LxFeatureId[] getGraphTableFeatures()
{
	// Callers get null rather than an empty array when the table is absent, so they must check
	// hasGraphTable or the result before using it.
	if (null == m_graphTableFeatures)
	 	return null;
	return (LxFeatureId[])LxCollectionUtility.toArray(LxFeatureId.class, m_graphTableFeatures);//make a copy; does this really work?;
}
public void setGraphTableFeatures(Vector graphTableFeatures)
{
	if (null != graphTableFeatures)
	{
		LxFeatureId[] array = (LxFeatureId[])LxCollectionUtility.toArray(LxFeatureId.class, graphTableFeatures);//get a copy; does this really work?;
		array = null;
	}
	// The caller's Vector is stored by reference, so later changes the caller makes to it show up
	// here; the array and single-feature setters instead build a Vector this class owns.
	m_graphTableFeatures = graphTableFeatures;
}
public void setGraphTableFeatures(LxFeatureId[] graphTableFeatures)
{
	if (null == graphTableFeatures)
		m_graphTableFeatures = null;
	else
		m_graphTableFeatures = LxCollectionUtility.toVector(graphTableFeatures);//make a copy;
}
/**
 * Replaces any earlier list with a one-element list, so setGraphTableFeatures(a) after [b, c]
 * leaves just [a]; passing null removes the graph table altogether.
 */
public void setGraphTableFeatures(LxFeatureId graphTableFeature)
{
	if (null == graphTableFeature)
	{
		m_graphTableFeatures = null;
		return;
	}
	m_graphTableFeatures = new Vector();
	m_graphTableFeatures.addElement(graphTableFeature);
}
public void addGraphTableFeature(Vector graphTableFeatures)
{
	if (null == graphTableFeatures)
		return;
	// Converts to an array and delegates, so creating the list and appending happen in one place
	// for both collection overloads.
	addGraphTableFeature((LxFeatureId[])LxCollectionUtility.toArray(LxFeatureId.class, graphTableFeatures));//make a copy;
}
public void addGraphTableFeature(LxFeatureId[] graphTableFeatures)
{
	if (null == graphTableFeatures)
		return;
	// Created lazily so that the first add turns the table on without a prior set call.
	if (null == m_graphTableFeatures)
		m_graphTableFeatures = new Vector();
	LxCollectionUtility.concatenate(m_graphTableFeatures, graphTableFeatures);
}
public void addGraphTableFeature(LxFeatureId graphTableFeature)
{
	// A null feature is ignored here, whereas the single-feature setter treats null as clearing
	// the table; [a] stays [a] after addGraphTableFeature(null).
	if (null == graphTableFeature)
		return;
	if (null == m_graphTableFeatures)
		m_graphTableFeatures = new Vector();
	// Appends at the end: setGraphTableFeatures(a) then addGraphTableFeature(b) gives [a, b].
	m_graphTableFeatures.addElement(graphTableFeature);
}




/**
 * The parameter-table members repeat the graph-table pattern: null means no table, setters replace
 * or clear, adders create on first use and append.
 */
protected boolean hasParamTable()
{
	return (null != m_paramTableFeatures);
}

protected LxFeatureId[] getParamTableFeatures()
{
	if (null == m_paramTableFeatures)
	 	return null;
	return (LxFeatureId[])LxCollectionUtility.toArray(LxFeatureId.class, m_paramTableFeatures);//make a copy; does this really work?;
}
public void setParamTableFeatures(Vector paramTableFeatures)
{
	if (null != paramTableFeatures)
	{
		LxFeatureId[] array = (LxFeatureId[])LxCollectionUtility.toArray(LxFeatureId.class, paramTableFeatures);//get a copy; does this really work?;
		array = null;
	}
	// As with the graph setter, the caller's Vector is kept by reference rather than copied.
	m_paramTableFeatures = paramTableFeatures;
}
public void setParamTableFeatures(LxFeatureId[] paramTableFeatures)
{
	if (null == paramTableFeatures)
		m_paramTableFeatures = null;
	else
		m_paramTableFeatures = LxCollectionUtility.toVector(paramTableFeatures);//make a copy;
}
public void setParamTableFeatures(LxFeatureId paramTableFeature)
{
	if (null == paramTableFeature)
	{
		m_paramTableFeatures = null;
		return;
	}
	m_paramTableFeatures = new Vector();
	m_paramTableFeatures.addElement(paramTableFeature);
}
public void addParamTableFeature(Vector paramTableFeatures)
{
	if (null == paramTableFeatures)
		return;
	addParamTableFeature((LxFeatureId[])LxCollectionUtility.toArray(LxFeatureId.class, paramTableFeatures));//make a copy;
}
public void addParamTableFeature(LxFeatureId[] paramTableFeatures)
{
	if (null == paramTableFeatures)
		return;
	if (null == m_paramTableFeatures)
		m_paramTableFeatures = new Vector();
	LxCollectionUtility.concatenate(m_paramTableFeatures, paramTableFeatures);
}
public void addParamTableFeature(LxFeatureId paramTableFeature)
{
	if (null == paramTableFeature)
		return;
	if (null == m_paramTableFeatures)
		m_paramTableFeatures = new Vector();
	m_paramTableFeatures.addElement(paramTableFeature);
}



/**
 * The info-table members follow the same null-means-absent rule as the graph and parameter tables.
 */
protected boolean hasInfoTable()
{
	return (null != m_infoTableFeatures);
}

protected LxFeatureId[] getInfoTableFeatures()
{
	if (null == m_infoTableFeatures)
	 	return null;
	return (LxFeatureId[])LxCollectionUtility.toArray(LxFeatureId.class, m_infoTableFeatures);//make a copy; does this really work?;
}
public void setInfoTableFeatures(Vector infoTableFeatures)
{
	if (null != infoTableFeatures)
	{
		LxFeatureId[] array = (LxFeatureId[])LxCollectionUtility.toArray(LxFeatureId.class, infoTableFeatures);//get a copy; does this really work?;
		array = null;
	}
	// The caller's Vector is stored directly, so it stays shared with the caller.
	m_infoTableFeatures = infoTableFeatures;
}
public void setInfoTableFeatures(LxFeatureId[] infoTableFeatures)
{
	if (null == infoTableFeatures)
		m_infoTableFeatures = null;
	else
		m_infoTableFeatures = LxCollectionUtility.toVector(infoTableFeatures);//make a copy;
}
public void setInfoTableFeatures(LxFeatureId infoTableFeature)
{
	if (null == infoTableFeature)
	{
		m_infoTableFeatures = null;
		return;
	}
	m_infoTableFeatures = new Vector();
	m_infoTableFeatures.addElement(infoTableFeature);
}
public void addInfoTableFeature(Vector infoTableFeatures)
{
	if (null == infoTableFeatures)
		return;
	addInfoTableFeature((LxFeatureId[])LxCollectionUtility.toArray(LxFeatureId.class, infoTableFeatures));//make a copy;
}
public void addInfoTableFeature(LxFeatureId[] infoTableFeatures)
{
	if (null == infoTableFeatures)
		return;
	if (null == m_infoTableFeatures)
		m_infoTableFeatures = new Vector();
	LxCollectionUtility.concatenate(m_infoTableFeatures, infoTableFeatures);
}
public void addInfoTableFeature(LxFeatureId infoTableFeature)
{
	if (null == infoTableFeature)
		return;
	if (null == m_infoTableFeatures)
		m_infoTableFeatures = new Vector();
	m_infoTableFeatures.addElement(infoTableFeature);
}




/**
 * The state-table members mirror the other three tables; a subclass checks this before calling
 * getStateTableFeatures.
 */
protected boolean hasStateTable()
{
	return (null != m_stateTableFeatures);
}

protected LxFeatureId[] getStateTableFeatures()
{
	if (null == m_stateTableFeatures)
	 	return null;
	return (LxFeatureId[])LxCollectionUtility.toArray(LxFeatureId.class, m_stateTableFeatures);//make a copy; does this really work?;
}
public void setStateTableFeatures(Vector stateTableFeatures)
{
	if (null != stateTableFeatures)
	{
		LxFeatureId[] array = (LxFeatureId[])LxCollectionUtility.toArray(LxFeatureId.class, stateTableFeatures);//get a copy; does this really work?;
		array = null;
	}
	// Stored by reference like the other Vector setters, unlike the array overload below.
	m_stateTableFeatures = stateTableFeatures;
}
public void setStateTableFeatures(LxFeatureId[] stateTableFeatures)
{
	if (null == stateTableFeatures)
		m_stateTableFeatures = null;
	else
		m_stateTableFeatures = LxCollectionUtility.toVector(stateTableFeatures);//make a copy;
}
public void setStateTableFeatures(LxFeatureId stateTableFeature)
{
	if (null == stateTableFeature)
	{
		m_stateTableFeatures = null;
		return;
	}
	m_stateTableFeatures = new Vector();
	m_stateTableFeatures.addElement(stateTableFeature);
}
public void addStateTableFeature(Vector stateTableFeatures)
{
	if (null == stateTableFeatures)
		return;
	addStateTableFeature((LxFeatureId[])LxCollectionUtility.toArray(LxFeatureId.class, stateTableFeatures));//make a copy;
}
public void addStateTableFeature(LxFeatureId[] stateTableFeatures)
{
	if (null == stateTableFeatures)
		return;
	if (null == m_stateTableFeatures)
		m_stateTableFeatures = new Vector();
	LxCollectionUtility.concatenate(m_stateTableFeatures, stateTableFeatures);
}
/**
 * Null input is skipped, so this never removes the state table; only a setter given null does
 * that.
 */
public void addStateTableFeature(LxFeatureId stateTableFeature)
{
	if (null == stateTableFeature)
		return;
	if (null == m_stateTableFeatures)
		m_stateTableFeatures = new Vector();
	m_stateTableFeatures.addElement(stateTableFeature);
}




}
