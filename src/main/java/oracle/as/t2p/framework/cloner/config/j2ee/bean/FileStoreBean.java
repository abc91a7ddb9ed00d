package oracle.as.t2p.framework.cloner.config.j2ee.bean;

/**
 * A WebLogic file store as captured in and restored from the
 * FILESTORE_CONFIG group of the move plan.
 */
public class FileStoreBean {
  private String fileStoreName;
  private String fileStoreDirectory;
  // id of the entry in the move plan (FileStore1, ...)
  private String fileStoreId;

  /**
   * @return the file store name
   */
  public String getFileStoreName() {
    return fileStoreName;
  }

  /**
   * @param fileStoreName the file store name
   */
  public void setFileStoreName(String fileStoreName) {
    this.fileStoreName = fileStoreName;
  }

  /**
   * @return the directory of the file store
   */
  public String getFileStoreDirectory() {
    return fileStoreDirectory;
  }

  /**
   * @param fileStoreDirectory the directory of the file store
   */
  public void setFileStoreDirectory(String fileStoreDirectory) {
    this.fileStoreDirectory = fileStoreDirectory;
  }

  /**
   * @param fileStoreId the id of the file store entry in the move plan
   */
  public void setFileStoreId(String fileStoreId) {
    this.fileStoreId = fileStoreId;
  }

  /**
   * @return name, directory and move plan id of the file store
   */
  @Override
  public String toString() {
    return "FileStore Name : " + fileStoreName + " , Directory : " + fileStoreDirectory
        + (fileStoreId == null ? "" : " , id : " + fileStoreId);
  }
}
