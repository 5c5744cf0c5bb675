package com.alvibex.dpg.gui;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

/**
 * GridBag Layout manager.
 */
public class LxGridBag
{

   /**
    * These constraints are shared by every add, so a field set here stays in effect for all later
    * components. setConstraints stores a copy, which is why reusing the object is allowed.
    */
   public GridBagConstraints m_constraints;
   private GridBagLayout m_gridbag;
   private Container m_container;


   public LxGridBag( Container container )
   {
      m_container = container;
      m_gridbag = new GridBagLayout();
      m_constraints = new GridBagConstraints();
      m_container.setLayout( m_gridbag );
      //Set up the constraints the way
      // we want them
      m_constraints.anchor = GridBagConstraints.WEST;
      m_constraints.weightx = 1.0;
      m_constraints.weighty = 1.0;
   }//end Constructor


   /**
    * Adds the given component to the GridBag.
    */
   public void addToGrid( Component component )
   {
      // RELATIVE places the component next to last in its row, leaving room for an addToGridEnd()
      // component.
      m_constraints.gridwidth = GridBagConstraints.RELATIVE;
      m_gridbag.setConstraints( component, m_constraints );
      m_container.add( component );
   }//end addToGrid


   /**
    * Adds the given component as the last component in its row of the GridBag.
    */
   public void addToGridEnd( Component component )
   {
      // gridwidth stays REMAINDER afterwards, so a following add() also ends its own row.
      m_constraints.gridwidth = GridBagConstraints.REMAINDER;
      m_gridbag.setConstraints( component, m_constraints );
      m_container.add( component );
   }//end addToGridEnd


   /**
    * Adds the given component using the current constraints.
    */
   public void add( Component component )
   {
      // Uses whatever gridwidth the previous addToGrid or addToGridEnd left behind.
      m_gridbag.setConstraints( component, m_constraints );
      m_container.add( component );
   }

}
