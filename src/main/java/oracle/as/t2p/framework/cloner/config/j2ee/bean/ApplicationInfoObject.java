package oracle.as.t2p.framework.cloner.config.j2ee.bean;

/**
 * An application deployment with a deployment plan: its name and the
 * location of the plan.
 */
public class ApplicationInfoObject {
  private String name;
  private String planLocation;
  // if the plan location is a file location, set this attribute to false,
  // so no attempt will be made to delete the plan
  private boolean isPlanLocTemporary = true;

  /**
   * @return the application name
   */
  public String getName() {
    return name;
  }

  /**
   * @param name the application name
   */
  public void setName(String name) {
    this.name = name;
  }

  /**
   * @return the location of the deployment plan
   */
  public String getPlanLocation() {
    return planLocation;
  }

  /**
   * @param planLocation the location of the deployment plan
   */
  public void setPlanLocation(String planLocation) {
    this.planLocation = planLocation;
  }

  /**
   * @return true if the plan is a temporary copy (the default)
   */
  public boolean isPlanLocTemporary() {
    return isPlanLocTemporary;
  }

  /**
   * @param planLocTemporary whether the plan is a temporary copy
   */
  public void setPlanLocTemporary(boolean planLocTemporary) {
    this.isPlanLocTemporary = planLocTemporary;
  }
}
