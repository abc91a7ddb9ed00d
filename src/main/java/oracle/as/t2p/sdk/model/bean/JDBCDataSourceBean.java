/*
 * Holds the settings for one JDBC data source as plain mutable fields with getters and setters.
 * These cover its name, connection URL, driver class, schema, password file, ONS node list and
 * wallet files, and database, server and port. print writes four of them to standard output. The
 * two equals overloads match on the data source name alone.
 */
package oracle.as.t2p.sdk.model.bean;

public class JDBCDataSourceBean {

    // JDBC Data source Name
    private String dataSourceName;
    // JDBC Connection URL
    private String connectionURL;
    // JDBC Driver Class
    private String driverClass;
    // Schema Name
    private String schemaName;

    // Password File
    private String passwordFile = "";
    
    //ONS Properties
    private String onsNodeList;
    /**
     * ONS wallet file path; it starts as null, unlike the wallet password file beside it, which
     * starts as an empty string.
     */
    private String onsWalletFile;
    private String onsWalletPasswordFile = "";
    
    private String databaseName;
    private String serverName;
    /**
     * -1 marks a port that was never set, since any real port number is positive.
     */
    private int portNumber = -1;

    public String getDatabaseName() {
        return databaseName;
    }

    public void setDatabaseName(String databaseName) {
        this.databaseName = databaseName;
    }

    public void setDataSourceName(String dsName) {
        this.dataSourceName = dsName;
    }

    public String getDataSourceName() {
        return dataSourceName;
    }

    public void setConnectionURL(String connectURL) {
        this.connectionURL = connectURL;
    }

    public String getConnectionURL() {
        return connectionURL;
    }

    public void setDriverClass(String driverCl) {
        this.driverClass = driverCl;
    }

    public String getDriverClass() {
        return driverClass;
    }

    public void setSchemaName(String scheme) {
        this.schemaName = scheme;
    }

    public String getSchemaName() {
        return schemaName;
    }

    public void setPasswordFile(String password) {
        this.passwordFile = password;
    }

    public String getPasswordFile() {
        return passwordFile;
    }

    /**
     * Prints only the name, driver, schema and URL, joined by colons.
     */
    public void print() {
        System.out.println(dataSourceName + ":" + driverClass + ":" +
                           schemaName + ":" + connectionURL);
    }

    /**
     * Overloads Object.equals rather than overriding it, so it only runs when the argument's
     * static type is JDBCDataSourceBean. The match is case-sensitive and uses the name alone. It
     * throws NullPointerException if this bean's name was never set.
     */
    public boolean equals(JDBCDataSourceBean jdbcBean) {
        if (dataSourceName.equals(jdbcBean.getDataSourceName()))
            return true;

        return false;
    }

    /**
     * Compares a bare name with this bean's name, case-sensitively; a null argument gives false.
     */
    public boolean equals(String dsName) {
        if (dataSourceName.equals(dsName))
            return true;

        return false;
    }

    public void setOnsNodeList(String onsNodeList){
        this.onsNodeList = onsNodeList;
    }
    
    public String getOnsNodeList(){
        return onsNodeList;
    }
    public void setOnsWalletFile(String onsWalletFile){
        this.onsWalletFile = onsWalletFile;
    }
    public String getOnsWalletFile(){
        return onsWalletFile;
    }
    
    public void setOnsWalletPasswordFile(String onsWalletPasswordFile){
        this.onsWalletPasswordFile = onsWalletPasswordFile;
    }
    
    public String getOnsWalletPasswordFile(){
        return onsWalletPasswordFile;
    }
    
    public void setServerName(String serverName){
        this.serverName = serverName;        
    }
    
    public String getServerName(){
        return serverName;
    }
    
    public void setPortNumber(int portNumber){
        this.portNumber = portNumber;
    }
    
    public int getPortNumber(){
        return portNumber;
    }    
}
