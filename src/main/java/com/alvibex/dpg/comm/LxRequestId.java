package com.alvibex.dpg.comm;

import com.alvibex.dpg.utility.LxStringUtility;

import java.io.Serializable;
import java.util.Date;

/**
 * The LxRequestId class allows the creation and identification of
 * messages of sets by common id.
 * Ideally a mechanism in message sending, where all messages within a common id, would
 * call or notify the same listener once the message has been asycnhronously acted upon.
 * <BR><BR>
 * This implementation is chosen to be
 * result count independent.  That is, the LxRequestId can be used to identify
 * requests that receive responses in several messages or one.  The only
 * restriction would be that those requests must be with respect to the results
 * of a single request message that arrived and was processed.
 */
public class LxRequestId
    implements Serializable
{
    
    /** 
     * Generated Version Id
     */
    static final long serialVersionUID = 1068593333211956759L;
        
    /** The Date member.  All RequestIds have a create Date*/
    private  Date m_date;
    
    /** The Serial Id member.  All RequestIds have sequential order*/
    private  int m_serialId;
        
    
    /** The hash code for this request, derived from its date and serial id*/
    private int m_hashCode;
    
    /**
    * Create an Request Id that has a date and serial Id.
    * A request id will have an id that represents the a
    * combination of the date it was created and its
    * serial Id within the overall collection of sequences.
    * 
    * 
    * @param date Date that the <code>LxRequestId</code> was constructed
    * @param serialId Serial number within the collection of Requests.
    * 
    */
  public  LxRequestId(Date date,int serialId)
  {
     // The Date is held by reference. It must not be null, because the hash below calls getTime.
     // It must not be changed later either: the hash is fixed here, while equals reads the Date on
     // each call.
     m_date=date;
     m_serialId=serialId;
     
     // The hash is of "<millis>_<serial>". A date of 1000 ms with serial 7 hashes "1000_7".
     m_hashCode=LxStringUtility.hashCode(Long.toString(m_date.getTime())+"_"+Integer.toString(m_serialId));    
  }
  
  /**
   * Get the  Date that the <code>LxRequestId</code> was constructed 
   * 
   * @return  The date of construction 
   */
 public Date getDate()
 {
    return m_date;
 }
 
 /**
  * Get the  Serial Id of the <code>LxRequestId</code> which is the 
  * order number within the larger collection of requests.
  * 
  * @return  The Serial Id of the <code>LxRequestId</code> 
  */
 public int getSerialId()
 {
    return m_serialId;
 }
 
  /**
   * The <code>LxRequestId</code> provides the hash code of a string comprised
   * of a date and index.
   * 
   * 
   * @return int the hash code of the <code>LxRequestId</code>
   */
  public int hashCode()
  {
     return m_hashCode;
  }
  

  /**
   * The <code>LxRequestId</code> can be compared to another Object and determine
   * if equal.
   * 
   * 
   * @param otherRequestId the <code>LxRequestId</code> to compare with.
   * 
   * @return boolean <code>true</code> if has representing date string and serialId are equal
   */
  public boolean equals(Object otherRequestId)
  {
     if (null==otherRequestId) return false;
     
     // Exact class match, so a subclass instance never equals an LxRequestId, even with the same
     // date and serial.
     if (!this.getClass().equals(otherRequestId.getClass())) return false;
     
     LxRequestId lxRequestId=(LxRequestId)otherRequestId;
     
     if (this.m_date.equals(lxRequestId.m_date)&&
         this.m_serialId==lxRequestId.m_serialId)
     {
        return true;
     }
     else
     {
        return false;
     }
  }
  
   /**
    * The <code>LxRequestId</code> Returns a <code>String</code> object
    * representing this sequence id's value.
    * Allows for debuging only.
    * @return  a string representation of the Request Id
    */
   public String toString()
   {
      // Object.toString calls the overridden hashCode. This prints the class name, '@' and the
      // cached hash in hex, then for example "; index = 7".
      return ((super.toString())
       +"; index = "
       + Integer.toString(getSerialId()));
   }
   
  
 
}//LxRequestId
