package install;

/**
 * Handles an existing 1.5 installation. Like 1.0 it keeps its settings in em.cfg in the install
 * directory, with the same keys, and runs the EM and UIA services, so the 1.0 handling of
 * LxUpgrade10 (loadExistingVersion, load, deleteExistingInstallation) applies to it as it is.
 */
public class LxUpgrade15 extends LxUpgrade10 {

   /**
    * @param installPath the install directory of the existing installation
    */
   public LxUpgrade15(String installPath) {
      super(installPath);
   }

   public LxUpgrade15() {
   }
}
