package oracle.as.t2p.framework.cloner.config.j2ee.bean;

/**
 * Adapter name and plan location. The plan counts as temporary, and so deletable, until
 * setPlanLocTemporary(false) is called.
 */
public class AdapterInfoObject {
  private String name;
  private String planLocation;
  //if the plan location is a file location, set this attribute to false,
  //so no attempt will be made to delete the plan
  private boolean isPlanLocTemporary =
    true; //temporary by default

  public AdapterInfoObject() {
    super();
  }


  public void setName(String name) {
    this.name = name;
  }

  public String getName() {
    return name;
  }

  public void setPlanLocation(String planLocation) {
    this.planLocation = planLocation;
  }

  public String getPlanLocation() {
    return planLocation;
  }

  public void print() {
    System.out.println(planLocation + " : " + name);
  }

  public void setPlanLocTemporary(boolean planLocTemporary) {
    this.isPlanLocTemporary = planLocTemporary;
  }

  public boolean isPlanLocTemporary() {
    return isPlanLocTemporary;
  }
}
