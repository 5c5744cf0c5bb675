package com.alvibex.dpg.action;

import com.alvibex.dpg.app.LxExecutor;
import com.alvibex.dpg.app.LxTestHome;
import com.alvibex.dpg.event.LxEvent;
import com.alvibex.dpg.eventReact.LxEventReactDatabase;
import com.alvibex.dpg.eventReact.LxEventReactMgr;
import com.alvibex.dpg.feature.LxConditionFeature;
import com.alvibex.dpg.feature.LxFeatureId;
import com.alvibex.dpg.utility.LxProperties;

/**
 * Events for the action tests, as LxEventReactDatabase.processAlert makes them: the condition
 * feature of an alert, with the ESM summary configuration of the default database of device
 * "Lmd0" (an ESP UPS, type 5). The actions run from their action group with no database, that
 * is behind the licence check of LxEventReactDatabase.isActionClassEnabled.
 */
final class LxActionTestEvents
{
  private static LxEventReactDatabase s_database;

  private LxActionTestEvents()
  {
  }

  /** The "UPS on battery" event (E_OutBat, 5) of device Lmd0. */
  static synchronized LxEvent onBattery() throws Exception
  {
    if (s_database == null)
    {
      // The program's settings (executor.cfg of the built home) without a broker.
      if (LxExecutor.getExecutor() == null)
        new LxExecutor("actionTest", LxTestHome.BUILT_HOME.toString(), "cfg/executor.cfg");
      LxEventReactMgr mgr = LxEventReactMgr.getPlugIn() != null ? LxEventReactMgr.getPlugIn() : new LxEventReactMgr();
      s_database = mgr.createDefaultConfiguration("Lmd0", 5);
    }
    LxEvent event = new LxEvent(new LxConditionFeature(LxFeatureId.D_OUT_BAT, "", Boolean.TRUE));
    event.setEsmSumCfg(s_database.getEsmSummaryConfig(5));
    return event;
  }

  /** Runs the named action group (e.g. "EmailAG") of the given properties for the event. */
  static void run(String group, LxProperties properties, LxEvent event) throws Exception
  {
    properties.put(group + ".enabled", "true");
    LxActionGroup actionGroup = new LxActionGroup(group, properties, null);
    actionGroup.init();
    actionGroup.run(event).join();
  }
}
