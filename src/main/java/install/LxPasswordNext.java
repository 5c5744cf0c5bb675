/*
 * Button action that passes a Next press to the password screen and returns its performNext
 * result.
 */
package install;

class LxPasswordNext implements LxiButtonAction
{
    private LxScreenPassword m_navItem;
    
    public LxPasswordNext(LxScreenPassword navItem)
    {
        m_navItem = navItem;
    }
    
    public boolean perform()
    {
        return m_navItem.performNext();
    }
}
