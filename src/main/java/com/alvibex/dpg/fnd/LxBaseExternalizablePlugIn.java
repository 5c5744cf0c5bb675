package com.alvibex.dpg.fnd;

import com.alvibex.dpg.beans.LxBaseExternalizableBean;

/**
 * Composes a {@code LxBaseExternalizableBean} with a {@code LxiPlugIn}. Implements a thread-safe state machine for the
 * plug in states.
 */
public abstract class LxBaseExternalizablePlugIn
   extends LxBaseExternalizableBean
   implements LxiPlugIn
{
   // ----------------------------------------------------------------------------------------------------------------
   // Member Data
   // ----------------------------------------------------------------------------------------------------------------
   /**
    * <b>Thread-Safety:</b> Guarded by the state transition lock.
    */
   private transient LxPlugInState m_state = LxPlugInState.CONSTRUCTED;

   /**
    * Lock used for state transitions.
    */
   private transient Object m_stateTransitionLock = new Object();

   // ----------------------------------------------------------------------------------------------------------------
   // Public Methods - LxiPlugIn Implementation
   // ----------------------------------------------------------------------------------------------------------------
   /**
    * {@inheritDoc}
    */
   @Override
   public void startPlugIn()
      throws IllegalStateException
   {
      synchronized (m_stateTransitionLock) {
         this.m_state = LxPlugInState.STARTED;
      }
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public void stopPlugIn()
   {
      synchronized (m_stateTransitionLock) {
         this.m_state = LxPlugInState.STOPPED;
      }
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public void initPlugIn()
      throws Exception
   {
      synchronized (m_stateTransitionLock) {
         m_state = LxPlugInState.INITIALIZED;
      }
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public void reInitPlugIn()
      throws Exception
   {
      synchronized (m_stateTransitionLock) {
         stopPlugIn();
         initPlugIn();
         startPlugIn();
      }
   }

   /**
    * The state is not synchronized, but should be assigned only as part of a synchronized state transition.
    * 
    * @param state
    *           the state to assign
    */
   public final void setPlugInState(LxPlugInState state)
   {
      this.m_state = state;
   }

   /**
    * The state is not synchronized, but should be read only as part of a synchronized state transition.
    * 
    * @return the plug-in state
    */
   @Override
   public final LxPlugInState getPlugInState()
   {
      if (m_state == null) {
         m_state = LxPlugInState.CONSTRUCTED;
      }
      return m_state;
   }

   // ----------------------------------------------------------------------------------------------------------------
   // Helper Methods
   // ----------------------------------------------------------------------------------------------------------------
   
   /**
    * <b>Thread-Safety</b>: Use this to synchronize.  Clients should never synchronize directly on {@code m_stateTransitionLock}.
    */
   protected final Object getStateTransitionLock()
   {
      if(m_stateTransitionLock == null)
         m_stateTransitionLock = new Object();
      return m_stateTransitionLock;
   }

}
