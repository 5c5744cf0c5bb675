package com.alvibex.dpg.eventReact;

import com.alvibex.dpg.app.LxServiceProbe;
import com.alvibex.dpg.event.LxEventType;
import com.alvibex.dpg.feature.LxConditionFeatureTest;
import com.alvibex.dpg.i18n.LxEventReactMgrResources;
import com.alvibex.dpg.publish.LxBroker;
import com.alvibex.dpg.publish.LxServiceId;
import com.alvibex.dpg.publish.LxServiceInvocationRequest;
import com.alvibex.dpg.publish.LxServiceInvocationResponse;
import com.alvibex.dpg.publish.LxiServiceExecutionMgr;

import java.io.Serializable;

/**
 * The viewer's Test button, for tests (run in a child JVM by LxTestHome.start with the arguments
 * &lt;home&gt; &lt;deviceId&gt; &lt;deviceType&gt; &lt;event type name&gt;): a client with its
 * own broker, connected like the viewer, invokes the service's "ermTestAlert" with a test
 * condition of the event's feature (as LxEventReactDatabaseCustomizer does), prints
 * "RESULT &lt;success&gt; &lt;value&gt;" and exits 0; 1 if the service was not found in 60 s.
 */
public class LxTestAlertClient
{
  public static void main(String[] args) throws Exception
  {
    LxServiceProbe.connect("testAlert", args[0]);

    LxConditionFeatureTest condition = new LxConditionFeatureTest(
        LxEventType.getType(args[3]).getFeatureId(), LxEventReactMgrResources.rb.getString(117), Boolean.TRUE);
    LxiServiceExecutionMgr services = LxBroker.getServiceExecutionMgr();
    for (int i = 0; i < 60; i++)
    {
      LxServiceId[] ids = services.findServiceId("ermTestAlert", "localhost");
      if (ids != null && ids.length > 0)
      {
        LxServiceInvocationResponse response = services.invokeService(new LxServiceInvocationRequest(ids[0],
            new Serializable[] { args[1], Integer.valueOf(args[2]), condition }), 5000L);
        System.out.println("RESULT " + response.getResult().wasSuccessful() + " " + response.getResult().getReturnValue());
        System.out.flush();
        System.exit(0);
      }
      Thread.sleep(1000);
    }
    System.exit(1);
  }
}
