package com.alvibex.dpg.app;

import com.alvibex.dpg.log.LxLogMgr;
import com.alvibex.dpg.publish.LxBroker;
import com.alvibex.dpg.publish.LxHostDef;
import com.alvibex.dpg.publish.LxPRL;
import com.alvibex.dpg.publish.LxPublication;
import com.alvibex.dpg.publish.LxSubscriptionId;
import com.alvibex.dpg.publish.LxiSubscriber;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * A client of the service on this host, for tests (run in a child JVM by LxTestHome.start with
 * the arguments &lt;home&gt; &lt;publication&gt;...): a "probe" process with its own broker, the
 * way the viewer connects, subscribes to each publication and prints
 * "PUBLICATION &lt;name&gt; &lt;data class&gt; &lt;data&gt;" for the first fresh publication of
 * each; exits 0 when all came, 1 after 60 s.
 */
public class LxServiceProbe
{
  /** Starts a process of the given name in the home with its own broker, connected to the local service. */
  public static void connect(String processName, String home) throws Exception
  {
    LxLogMgr.setUseLastChanceLogger(true);
    new LxExecutor(processName, home, "cfg/executor.cfg");
    LxBroker broker = new LxBroker();
    broker.initPlugIn();
    broker.startPlugIn();
    LxHostDef[] hosts = { new LxHostDef("localhost", "localhost", new LxPRL[] { LxPRL.getLocalHostPrl() }) };
    hosts[0].setSecurityKey(LxExecutorCfg.getLocalSecurityKey());
    broker.setDesiredPublishers(hosts);
  }

  public static void main(String[] args) throws Exception
  {
    connect("probe", args[0]);
    CountDownLatch all = new CountDownLatch(args.length - 1);
    for (int i = 1; i < args.length; i++)
    {
      final String name = args[i];
      LxBroker.getSubscriptionMgr().subscribe(name, "localhost", new LxiSubscriber()
      {
        private boolean m_seen;

        public synchronized void subscriptionCb(LxPublication publication)
        {
          Object data = publication.getPublicationData();
          if (m_seen || publication.isStale() || data == null)
            return;
          m_seen = true;
          System.out.println("PUBLICATION " + name + " " + data.getClass().getName() + " " + data);
          System.out.flush();
          all.countDown();
        }

        public void subscriptionErrorCb(LxSubscriptionId id)
        {
          System.out.println("SUBSCRIPTION ERROR " + name);
        }
      });
    }
    System.exit(all.await(60, TimeUnit.SECONDS) ? 0 : 1);
  }
}
