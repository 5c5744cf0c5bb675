/*
 * Previous-button action that does nothing and always returns true.
 */
package Install;

/**
 * LxJrePrev action.
 */
class LxJrePrev implements LxiButtonAction
{
    public boolean perform()
    {
	return true;
    }
}
