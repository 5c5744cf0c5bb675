/*
 * Runs one status poll of a UPS for the viewer and shows the result in labels. run opens a
 * session, shows the hourglass, copies m_requests, registers this object with the comm service and
 * sends the copy; m_requests and m_requestDestination must be set beforehand. requestResponseCb
 * queues each response whose request targets m_requestDestination. Once the queue is as long as
 * the copy, it deregisters and starts UpdateStatusView on a new thread. That thread matches
 * responses to requests, turns statuses, output source and battery state into localized status
 * text and a timestamp, and closes the session through endUpdateSession.
 */
package com.alvibex.dpg.viewer;

import com.alvibex.dpg.comm.LxCommService;
import com.alvibex.dpg.comm.LxRequestResponse;
import com.alvibex.dpg.comm.LxRequestStatus;
import com.alvibex.dpg.comm.LxiRequestResponseListener;
import com.alvibex.dpg.feature.LxFeature;
import com.alvibex.dpg.feature.LxFeatureDefinition;
import com.alvibex.dpg.feature.LxUpsBatteryStateValue;
import com.alvibex.dpg.feature.LxUpsOutputSourceValue;
import com.alvibex.dpg.debug.LxDebug;
import com.alvibex.dpg.log.LxLogMgr;
import com.alvibex.dpg.gui.LxHrGlassImage;
import com.alvibex.dpg.gui.LxImageCanvas;
import com.alvibex.dpg.i18n.LxGuiResources;

import java.awt.FlowLayout;
import java.awt.Image;
import java.awt.Label;
import java.awt.Panel;
import java.net.URL;
import java.text.DateFormat;
import java.util.Date;
import java.util.ResourceBundle;
import java.util.TimeZone;
import java.util.Vector;

/**
* Update features, and display status in the main ups
* viewer.
*/
public class LxFeatureUpdate
implements Runnable,
           LxiRequestResponseListener    {


    /**
     * The string forms of the two feature definitions whose values UpdateStatusView interprets.
     */
    protected static final String[] m_featureDefinition =
        {LxFeatureDefinition.UPS_OUTPUT_SOURCE.toString()
        ,LxFeatureDefinition.UPS_BATTERY_STATE.toString()};

    protected String m_name;
    protected URL m_requestDestination;

    protected Vector m_requests;

    protected Panel m_namePanel;
    protected Label m_nameLabel;
    protected Label m_statusLabel;
    protected Label m_lastUpdateLabel;

    /**
     * True from the start of run until endUpdateSession runs; a session whose responses never all
     * arrive leaves it true.
     */
    protected boolean m_updateSessionOpen;

    /**
     * Both are replaced on each run; the clone shrinks as UpdateStatusView matches responses
     * against it, so the requests actually sent are the clone's and m_requests stays whole.
     */
    private Vector m_responseQueue;
    private Vector m_requestClone;

    private LxUpsViewer m_viewer;
    private LxImageCanvas m_hrGlassCanvas;

/**
* Constructor
*/
protected
LxFeatureUpdate(String name, LxUpsViewer viewer){

    ResourceBundle rb = LxGuiResources.getBundle(LxGuiResources.CLASSNAME);

    m_name = name;
    m_viewer = viewer;

    m_nameLabel = new Label(name);
    // The status shows the localized updating message until a session finishes and replaces it.
    m_statusLabel = new Label(rb.getString("Updtng"));
    m_lastUpdateLabel = new Label("...");

    // hourglass
    Image hg = LxHrGlassImage.getImage();
    m_hrGlassCanvas = new LxImageCanvas(hg);

    m_namePanel = new Panel();
    m_namePanel.setLayout(new FlowLayout(FlowLayout.LEFT));
    m_namePanel.add(m_hrGlassCanvas);
    m_namePanel.add(m_nameLabel);

    m_updateSessionOpen = false;

}


/**
* Send the requests
*/

public
void run(){

    m_updateSessionOpen = true;
    m_hrGlassCanvas.setVisible(true);

    // A fresh queue per run, so responses from an earlier session are not counted toward this one.
    m_responseQueue = new Vector();

    // clone the requests vector so we don't destroy the original
    m_requestClone = (Vector)m_requests.clone();

    // The listener is registered before sending so it is already in place when responses come
    // back.
    LxCommService.getCommService().addRequestResponseListener(this);
    LxCommService.getCommService().sendRequest(m_requestClone);
}


/**
* This method is called by LxCommService when a response to a request was successful, or
* when a response was not successful.
*/

public
void requestResponseCb(LxRequestResponse response){

    // Filter requests that are not mine.
    if (!response.getRequest().getDestination().equals(m_requestDestination))
      return;

    // Responses are appended in arrival order; UpdateStatusView later takes the last one as the
    // newest.
    m_responseQueue.addElement(response);

    // If this is the last request then proceed with the update
    if (m_responseQueue.size() != m_requestClone.size()){
        return;
    }

    // Deregistering stops any further responses from being queued once the count is reached.
    LxCommService.getCommService().removeRequestResponseListener(this);

    // passing thread group info to UpdateStatusView
    Thread cur_thread = Thread.currentThread();

    UpdateStatusView updateStatus = new UpdateStatusView();
    // Label updates run on their own thread in the caller's thread group, so this callback returns
    // at once.
    new Thread( cur_thread.getThreadGroup(), updateStatus).start();
}

/**
* Inner class which is instatiated once all responses to
* Viewer requests are pending in m_responseQueue
* Implements Runnable
* Updates the m_statusLabel field with updated status
*/
class UpdateStatusView implements Runnable{

    /**
     * Set only once the labels have been updated; endUpdateSession relays out the viewer only in
     * that case.
     */
    boolean m_statusChanged;



    public
    void run(){

        LxDebug.out("\nUpdateStatusView.run running");

        m_statusChanged = false;
        Date responseDate;
        LxRequestResponse response;

        LxFeature feature;
        LxFeatureDefinition fluke;

        // Make sure the number of responses match the number of requests
        // Remove the requests that have been fullfilled
        for(int i=0; i<m_responseQueue.size(); i++){
            // removeElement drops only the first request equal to this response's request, so
            // duplicate requests each need their own response.
            response = (LxRequestResponse)m_responseQueue.elementAt(i);
            m_requestClone.removeElement(response.getRequest());
        }
        // A leftover request means some response did not match, e.g. copies [A, B] with responses
        // for A and A leave B; the session then ends with the labels unchanged.
        if(!m_requestClone.isEmpty()){
            LxLogMgr.log(m_name + " UpdateStatusView - responses did not match requests");
            endUpdateSession();
            return;
        }

        ResourceBundle rb = LxGuiResources.getBundle(LxGuiResources.CLASSNAME);
        // Both start as NORMAL, so a feature absent from the responses does not affect the status
        // text.
        Object outputSource = LxUpsOutputSourceValue.NORMAL;
        Object batteryState = LxUpsBatteryStateValue.NORMAL;

        for(int i=0; i<m_responseQueue.size(); i++){

            response = (LxRequestResponse)m_responseQueue.elementAt(i);
            LxDebug.out("response = " + response);

            // The first unsuccessful response decides the outcome: a known failure status sets its
            // message and that response's time, while an unrecognized status is logged and leaves
            // the labels as they were.
            if (!response.getStatus().equals(LxRequestStatus.SUCCESS)){

                if (response.getStatus().equals(LxRequestStatus.SEND_ERROR)){
                      m_statusLabel.setText(rb.getString("StatusSendErr"));
                }
                else{
                    if (response.getStatus().equals(LxRequestStatus.TIMEOUT)){
                        m_statusLabel.setText(rb.getString("StatusTimeout"));
                    }
                    else{
                        if (response.getStatus().equals(LxRequestStatus.NO_SUCH_FEATURE))
                            m_statusLabel.setText(rb.getString("StatusNoSuchFeat"));
                        else{
                            if (response.getStatus().equals(LxRequestStatus.DESTINATION_UNKNOWN)){
                                m_statusLabel.setText(rb.getString("StatusDestUnknown"));
                            }
                            else{
                                LxLogMgr.log(m_name + " UpdateStatusView - response status unknown");
                                endUpdateSession();
                                return;
                            }
                        }
                    }
                }

                // If there was a request failure, don't bother checking any more responses

                setLastUpdateLabel(response.getCreateDate());
                m_statusChanged = true;
                endUpdateSession();
                return;

            }

            // The value is read from the feature of the request, which the response carries back.
            feature = response.getRequest().getFeature();
            fluke = feature.getDefinition();

            // outputSource has precedence over battery status, assuming that all feature values
            // will reflect the same time.
            if (fluke.equals(LxFeatureDefinition.UPS_OUTPUT_SOURCE))
                outputSource = feature.getValue();
            else {
                // Any other definition ends the session without touching the labels, even if
                // earlier responses already set outputSource or batteryState.
                if (fluke.equals(LxFeatureDefinition.UPS_BATTERY_STATE))
                    batteryState = feature.getValue();
                else {
                    LxLogMgr.log(m_name + " UpdateStatusView - feature definition unknown");
                    endUpdateSession();
                    return;
                }
            }
        }

        // The timestamp shown is the creation date of the last queued response, the one whose
        // arrival completed the count.
        response = (LxRequestResponse)m_responseQueue.elementAt(m_responseQueue.size() - 1);
        responseDate = response.getCreateDate();
        setLastUpdateLabel(responseDate);

        LxDebug.out("outputsource = " + outputSource);
        LxDebug.out("batteryState = " + batteryState);

        // Output source chooses the message and battery state only refines NORMAL and ON_BATTERY:
        // NORMAL with WEAK gives the weak battery text, and ON_BATTERY checks LOW, DEPLETED and
        // UNKNOWN before falling back, so ON_BATTERY with NORMAL gives StatusOnBatt.
        if (outputSource.equals(LxUpsOutputSourceValue.NORMAL)){
            if (batteryState.equals(LxUpsBatteryStateValue.WEAK))
               m_statusLabel.setText(rb.getString("StatusWeakBatt"));
            else
               m_statusLabel.setText(rb.getString("StatusNormal"));
        }
        else {
            if (outputSource.equals(LxUpsOutputSourceValue.ONBYPASS))
               m_statusLabel.setText(rb.getString("StatusOnBypass"));
            else{
                if (outputSource.equals(LxUpsOutputSourceValue.BOOSTMODE))
                  m_statusLabel.setText(rb.getString("StatusBoostMode"));
                else{
                    if (outputSource.equals(LxUpsOutputSourceValue.BUCKMODE)){
                        m_statusLabel.setText(rb.getString("StatusBuckMode"));
                    }
                    else{
                        // An output source matching none of these checks leaves the status text as
                        // it was, though the timestamp has already been updated.
                        if (outputSource.equals(LxUpsOutputSourceValue.ON_BATTERY)){
                            if (batteryState.equals(LxUpsBatteryStateValue.LOW))
                                m_statusLabel.setText(rb.getString("StatusLowBatt"));
                            else {
                                if (batteryState.equals(LxUpsBatteryStateValue.DEPLETED))
                                    m_statusLabel.setText(rb.getString("Depleted"));
                                else {
                                    if (batteryState.equals(LxUpsBatteryStateValue.UNKNOWN))
                                       m_statusLabel.setText(rb.getString("UnknownStatus"));
                                    else
                                       m_statusLabel.setText(rb.getString("StatusOnBatt"));
                                }
                            }
                        }
                    }
                }
            }
        }

        // Marked changed even when no branch above set new text, so the header is still relaid out
        // for the new timestamp.
        m_statusChanged = true;
        endUpdateSession();
    }


/**
* Sets label field m_lastUpdateLabel with date indicated by date
* and in the default timezone of the user.
*/
private
void setLastUpdateLabel(Date date) {
    // A new formatter is built on each call, using medium date and time styles in the JVM default
    // time zone.
    TimeZone tz = TimeZone.getDefault();
    DateFormat dateTimeInstance = DateFormat.getDateTimeInstance(DateFormat.MEDIUM,
                                                                 DateFormat.MEDIUM);

    dateTimeInstance.setTimeZone(tz);
    m_lastUpdateLabel.setText(dateTimeInstance.format(date));
}


/**
* Ends update session by making the busy icon invisible and invalidating
* m_statusLabel and m_lastUpdateLabel field in order to update statustext
* that passes between LxFeatureUpdate and LxUpsViewer.
*/
private
void endUpdateSession(){
    // The hourglass is hidden on every return path of UpdateStatusView.run, including failures
    // that change no label.
    m_hrGlassCanvas.setVisible(false);

    if (m_statusChanged){
      m_statusLabel.invalidate();
      m_lastUpdateLabel.invalidate();
      // Validating the frame after invalidating the labels lets them resize to their new text
      // before the viewer resizes its header.
      m_viewer.getViewerFrame().validate();
      m_viewer.resizeHeader();
    }

    // Cleared last, so the flag stays true until all label and layout work for this session is
    // done.
    m_updateSessionOpen = false;
}




}// class UpdateStatusView




}// Class LxFeatureUpdate
