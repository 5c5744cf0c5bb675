package com.alvibex.dpg.action;

import com.alvibex.dpg.i18n.LxAddressBookResources;
import com.alvibex.dpg.i18n.LxEventReactMgrResources;
import com.alvibex.dpg.log.LxLogMgr;
import com.alvibex.dpg.messaging.LxAddressBook;
import com.alvibex.dpg.messaging.LxiAddressBookEntry;
import com.alvibex.dpg.paging.LxPageTarget;
import com.alvibex.dpg.paging.LxPageTargetList;
import com.alvibex.dpg.utility.LxConfigPropertiesException;
import com.alvibex.dpg.utility.LxProperties;

import java.beans.BeanDescriptor;
import java.beans.PropertyVetoException;

/**
 * Class LxPageActionBean is an Action that pages an individual using a
 * LxTransportProvider.
 * 
 */
public class LxPageActionBean extends LxBaseActionBean
{
   /**
    * Gets the display name of the object.
    * 
    * @return String
    */
   final public String getClassDisplayName() 
      {return LxEventReactMgrResources.rb.getString(39);}

   /**
    * Gets description of the object.  This is the tooltip text.
    * 
    * @return String
    */
   final public String getClassDisplayDescription()
      {return LxEventReactMgrResources.rb.getString(40);}

   /* Initial value will be an emtpy list. */
   private LxPageTargetList m_pageTargets = new LxPageTargetList();
   
   /**
    * Describes the entire bean this component represents.
    * 
    * @return descriptor of the bean
    */
   public BeanDescriptor getBeanDescriptor()
      {return new BeanDescriptor (LxPageActionBean.class, LxPageActionCustomizer.class);}
   
   /** Gets the list of targets this page action will send a page to.
    * @return LxPageTargetList
    */
   final public LxPageTargetList getPageTargetList()
      {return m_pageTargets;}

   /**
    * Sets the list of page targets
    * 
    * @param ttList LxPageTargetList
    */
   final public void setPageTargetList(LxPageTargetList ttList)
   {
      // The old list is captured before the swap so listeners receive both the previous and the
      // new list.
      LxPageTargetList oldValue = m_pageTargets;
      m_pageTargets = ttList;
      firePropertyChange(
         "pageTargetList", oldValue, m_pageTargets);
   }

   /**
    * Gets the default numeric portion of the page message.
    * 
    * @return The default is an empty string.
    */
   final String getDefaultNumericMessage()
      {return "";}
   
   /** This is the numeric portion of the message to display in the alphanumeric pager. */
   private String m_numericMessage = "";
   
   /** Gets the numeric portion of the page message.
    * @return String
    */
   public final String getNumericMessage()
      {return m_numericMessage;}
      
   /** Sets the numeric portion of the page message. */
   public final void setNumericMessage(String ttm)
   	throws NumberFormatException
   {
      // The text is stored as given; the allowed-character check is done by the validator that
      // LxPageActionCustomizer registers for "numericMessage".
      String oldValue = m_numericMessage;
      m_numericMessage = ttm;
      
      firePropertyChange(
         "numericMessage", 
         oldValue, 
         m_numericMessage);
   } 
   
   /** Resets the properties in this object to their default values.
     * @param type the property type
    */
   public void resetToDefaults(int type)
   {
      // A reset leaves the pager disabled, with no initial delay and no repeats, before the base
      // class resets its own properties.
      getActionGroup().setEnabled (false);     // By default the pager is disabled!
      getActionGroup().setDelay (0);
      getActionGroup().setRepeatCount(0);
      getActionGroup().setRepeatDelay(0);
      setAdviceEnabled (getDefaultAdviceEnabled());
      setArgument(getDefaultArgumentText());
      setNumericMessage(getDefaultNumericMessage());
      
      super.resetToDefaults (type);
   }
   
   /**
    * Writes config properties representing the object into the given file.
    * @param pFile
    * @param defPrefs user preferences holding the default values for the
    *                 properties.
    * @throws LxConfigPropertiesException
    */
   public void writeConfigProperties(LxProperties pFile, 
                                     LxProperties defPrefs)
      throws LxConfigPropertiesException
   {
      super.writeConfigProperties(pFile, defPrefs);
      
      String pageTTKey = getNameSubKey ("numericMessage");
      String numericMessage = getNumericMessage();
      // An empty message writes no key at all, so a later read falls back to
      // getDefaultNumericMessage(), which is also empty.
      if (!"".equals(numericMessage))
         pFile.put (pageTTKey, numericMessage);
      else
         pFile.remove (pageTTKey);    
      
      // write out the page targets.. if a page target is removed, we need to fix
      // up the config file, so remove all old pages, then save the current set.
      LxPageTarget [] targets = getPageTargetList().getPageTargets();
      int numTargets = targets.length;
      String pageCountKey = getNameSubKey ("pageCount");
      // The count already in the file must be read before it is overwritten, or stale "page.N"
      // keys would survive. For example, a file holding 3 pages that is saved with 1 target loses
      // page.1 to page.3, then gets pageCount=1 and a new page.1.
      int origPageCount = pFile.getInt (pageCountKey, LxPageAction.DEFAULT_ZERO_PAGE_COUNT);
      String pageNameRoot = getNameSubKey ("page") + '.';
      if (origPageCount > 0)  //remove old keys
      {
         for (int cnt = 0; cnt < origPageCount; cnt++)
            pFile.remove (pageNameRoot + (cnt+1));
         // if no new pages, remove pageCount key, as well.
         if (numTargets <= 0)  
            pFile.remove (pageCountKey);
      }
      // Page keys are numbered from 1, matching the loop in readConfigProperties.
      if (numTargets > 0)
      {
         pFile.putInteger (pageCountKey, numTargets);
         for (int pgCnt = 0; pgCnt < numTargets; pgCnt++)
            pFile.put (pageNameRoot + (pgCnt+1), targets[pgCnt].getName());
      }
   }

   /**
    * Reads properties from user prefs and initializes its values.
    * @param pFile location to read configuration values from
    * @throws LxConfigPropertiesException
    * @throws PropertyVetoException
    */
   public void readConfigProperties(LxProperties pFile) 
      throws LxConfigPropertiesException, PropertyVetoException
   {
   	super.readConfigProperties(pFile);
   	setNumericMessage(pFile.getProperty (getNameSubKey("numericMessage"), getDefaultNumericMessage()));
   	
   	// A missing pageCount gives 0, which yields an empty target list that is still installed
   	// below.
   	int pgCount = pFile.getInt (getNameSubKey("pageCount"), LxPageAction.DEFAULT_ZERO_PAGE_COUNT);
   	String [] pages = new String [pgCount];
   	String pageNameRoot = getNameSubKey("page") + '.';
   	for (int cnt = 0; cnt < pgCount; cnt++)
   		pages [cnt] = pFile.getProperty (pageNameRoot + (cnt+1), "");

   	LxPageTargetList ttList = new LxPageTargetList();
   	// The subscription info is set even when the list stays empty.
   	ttList.setAddressBookSubInfo(getEsmSumCfg().getEventReactDb().getAddressBookSubInfo());
   	if (pages.length > 0)
   	{
   		LxAddressBook addrBook = getEsmSumCfg().getEventReactDb().getAddressBook();
   		// An exception stops the loop, but targets added before it are kept and the partial list
   		// is still installed.
   		try
   		{
	   		for (int ttCnt = 0; ttCnt < pgCount; ttCnt++)
	   		{
	   			// Saved names are resolved against the current address book.
	   			LxiAddressBookEntry addrBookElt = addrBook.get (pages[ttCnt]);
	   			if (addrBookElt == null)
	   			{
	   				// An unresolved name is kept as a placeholder target carrying only its name
	   				// and a resource text as its address, so the next write saves the name again.
	   				LxLogMgr.log ("Could not resolve " + pages[ttCnt],
	   				   "LxPageActionBean.readConfigProperties");
	   				try
	   				{
		   				LxPageTarget ptarget = new LxPageTarget();
		   				ptarget.setName(pages[ttCnt]);
		   				ptarget.setAddress(LxAddressBookResources.rb.getString(49));
		   				ttList.put (ptarget); 	   					
	   				}
	   				catch (PropertyVetoException pve) {}
	   			}
	   			else
	   				ttList.put (addrBookElt);
	   		}
   		}
   		catch (Exception exc)
   		{
   			LxLogMgr.log ("ERROR creating page target list",
   			   "LxPageActionBean.readConfigProperties", null, exc);
   		}
   	}
   	// This always fires a "pageTargetList" change, even when nothing was read.
   	setPageTargetList(ttList);
   }

   /** Returns the default state of the argument property.  This is the 
     * full length argument string after the substitution of arguments.
     * @return A messageFormat-formated string, such as "Event: ..."
     */
   protected String getDefaultArgumentText()
      {return LxEventReactMgrResources.rb.getString(104);}

   /** Returns true if advice should be enabled by default. */
   protected boolean getDefaultAdviceEnabled()
      {return false;}
} /* class LxPageActionBean */
