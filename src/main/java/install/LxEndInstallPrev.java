/*
 * Back action for the final screen: logs and always allows navigation.
 */
package install;

class LxEndInstallPrev implements LxiButtonAction
{
	LxEndInstallPrev()
	{
	}

	/*
	 * @see install.LxiButtonAction#perform()
	 */
	public boolean perform()
	{
		LxInstallLog.log("perform LxEndInstallPrev");
		return true;
	}
}
