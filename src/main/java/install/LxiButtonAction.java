package install;

/** Button action methods.
 * <p>
 * Implemented by objects desiring to perform action for a button
 * specific to install function such as help/next/back.
 *
 */
public interface LxiButtonAction {
    /** Perform button action.
     * <p>
     * To be implemented with action specific to particular button.
     *
     * @return status denoting whether button action was successfully performed.
     */
    public boolean perform();
}
