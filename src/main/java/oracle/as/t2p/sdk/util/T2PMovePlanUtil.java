package oracle.as.t2p.sdk.util;

import java.util.List;

import oracle.as.t2p.framework.util.CloneLogger;
import oracle.as.t2p.framework.util.StringUtil;
import oracle.as.t2p.optimization.util.MovePlanMUUtil;
import oracle.as.t2p.sdk.model.bean.FMWT2PPasteBean;
import oracle.as.t2p.sdk.model.jaxb.moveplan.ConfigGroup;
import oracle.as.t2p.sdk.model.jaxb.moveplan.ConfigProperty;
import oracle.as.t2p.sdk.model.jaxb.moveplan.DataScope;
import oracle.as.t2p.sdk.model.jaxb.moveplan.DataType;
import oracle.as.t2p.sdk.model.jaxb.moveplan.ItemMetadata;
import oracle.as.t2p.sdk.model.jaxb.moveplan.MovableComponent;
import oracle.as.t2p.sdk.model.jaxb.moveplan.MoveDescriptor;
import oracle.as.t2p.sdk.model.jaxb.moveplan.MovePlan;
import oracle.as.t2p.sdk.model.jaxb.moveplan.ObjectFactory;

/**
 * 
 * Utility class for performing T2P move plan related operations.
 *
 */
@SuppressWarnings("unused")
public class T2PMovePlanUtil
{

    /**
     * a reference to ObjectFactory class
     * See JAXB packages, they need an instance of this factory class
     * to create and manipulate the runtime component api objects.
     */
    private static ObjectFactory jaxbFactory;

    static {
        // The static initializer runs once per class load, so every factory call in this class
        // shares this one ObjectFactory.
        if(jaxbFactory == null){
            jaxbFactory = new ObjectFactory();
        }
    }

    /**
     * Get ConfigProperty from the given input information
     * 
     * @param name
     * @param value
     * @param dataType
     * @param scope
     * @param isPassword
     * @return
     */
    public static ConfigProperty getConfigProperty(String name,
            String value, DataType dataType, DataScope scope, boolean isPassword)
    {
        //Initialize the config property
        ConfigProperty property = new ConfigProperty();
        property.setName(name);

        //If the value is not supplied then it is set to empty string
        if(value == null 
                || value.length() <= 0){
            // A null and an empty value both end up stored as the empty string, so a property
            // built here never carries a null value.
            value = "";
        }
        
        //Also set the value to config property
        property.setValue(value);

        // Metadata is always attached, so properties built here never hit the null-metadata
        // branches in isCPReadWrite, getCPDataType or isCPForPassword.
        ItemMetadata m = jaxbFactory.createItemMetadata();
        m.setDataType(dataType);
        m.setScope(scope);
        // The flag is set only when true; otherwise it stays unset rather than false, which
        // isCPForPassword reads as not a password.
        if(isPassword){
            m.setPassword(true);
        }
        property.setItemMetadata(m);
        return property;
    }
    
    /**
     * Get ConfigProperty from the given input information
     * 
     * @param name
     * @param value
     * @param dataType
     * @param isPassword
     * @return
     */
    public static ConfigProperty getConfigProperty(String name,
            String value, DataType dataType, boolean isPassword)
    {
        // The overloads all delegate to the five-argument form. Without a scope they use
        // READ_WRITE, and without isPassword they use false.
        return getConfigProperty(name, value, dataType,
                DataScope.READ_WRITE, isPassword);
    }
    
    /**
     * 
     * Get ConfigProperty from the given input information
     * 
     * @param name
     * @param value
     * @param dataType
     * @return
     */
    public static ConfigProperty getConfigProperty(String name,
            String value, DataType dataType)
    {
        return getConfigProperty(name, value, dataType,
                DataScope.READ_WRITE, false);
    }

    /**
     * Get ConfigProperty from the given input information
     * 
     * @param name
     * @param value
     * @param dataType
     * @param scope
     * @return
     */
    public static ConfigProperty getConfigProperty(String name,
            String value, DataType dataType, DataScope scope)
    {
        return getConfigProperty(name, value, dataType, scope, false);
    }

    /**
     * Get ConfigProperty from the given input information. The ConfigProperty object will be read-only.
     * 
     * @param name
     * @param value
     * @param dataType
     * @return
     */
    public static ConfigProperty getReadOnlyConfigProperty(String name,
            String value, DataType dataType)
    {
        // isCPReadWrite returns false for properties built with this scope.
        return getConfigProperty(name, value, dataType, DataScope.READ_ONLY, false);
    }
    
    /**
     * Get ConfigProperty from the given input information. The ConfigProperty object will be read-only.
     * 
     * @param name
     * @param value
     * @param dataType
     * @param isPassword
     * @return
     */
    public static ConfigProperty getReadOnlyConfigProperty(String name,
            String value, DataType dataType, boolean isPassword)
    {
        return getConfigProperty(name, value, dataType, DataScope.READ_ONLY, isPassword);
    }
    

    /**
     * Get ConfigProperty from the given input information. The ConfigProperty object will be readWrite-only.
     * 
     * @param name
     * @param value
     * @param dataType
     * @param isPassword
     * @return
     */
    public static ConfigProperty getWritableConfigProperty(String name,
            String value, DataType dataType, boolean isPassword)
    {
        return getConfigProperty(name, value, dataType, DataScope.READ_WRITE, isPassword);
    }

    
    /**
     * Get ConfigProperty from the given input information. The ConfigProperty object will be readWrite-only.
     * 
     * @param name
     * @param value
     * @param dataType
     *
     * @return
     */
    public static ConfigProperty getWritableConfigProperty(String name,
            String value, DataType dataType)
    {
        return getConfigProperty(name, value, dataType, DataScope.READ_WRITE, false);
    }
    
    /**
     * Get password configProperty for the given name, value and dataType
     * @param name
     * @param value
     * @param dataType
     * @param scope
     * @return
     */
    public static ConfigProperty getPasswordConfigProperty(String name,
            String value, DataType dataType, DataScope scope)
    {
        // Password properties share the same empty-value and metadata rules as any other property.
        return getConfigProperty(name, value, dataType, scope, true);
    }

    /**
     * Get password configProperty for the given name, value and dataType
     * @param name
     * @param value
     * @param dataType
     * @return
     */
    public static ConfigProperty getPasswordConfigProperty(String name,
            String value, DataType dataType)
    {
        return getConfigProperty(name, value, dataType,
                DataScope.READ_WRITE, true);
    }
    
    /**
     * Get config property data
     * 
     * @param cfgProperty
     * @return
     * @throws Exception
     */
    public static Object getConfigPropertyData(ConfigProperty cfgProperty)
            throws Exception
    {
        Object obj = null;
        String value = cfgProperty.getValue();
        // The property must carry metadata with a data type; a missing one throws
        // NullPointerException before any conversion.
        ItemMetadata metadata = cfgProperty.getItemMetadata();
        DataType dataType = metadata.getDataType();
        if(dataType.equals(DataType.STRING)){
            obj = value;
        }else if(dataType.equals(DataType.INTEGER)){
            // An empty value throws NumberFormatException in the numeric conversions.
            // getConfigProperty stores exactly that for null input. Text such as "12.5" throws the
            // same way for INTEGER or LONG.
            obj = new Integer(value);
        }else if(dataType.equals(DataType.BOOLEAN)){
            // Boolean conversion never throws: only "true" in any case gives true, and anything
            // else, including empty, gives false.
            obj = new Boolean(value);
        }else if(dataType.equals(DataType.FLOAT)){
            obj = new Float(value);
        }else if(dataType.equals(DataType.DOUBLE)){
            obj = new Double(value);
        }else if(dataType.equals(DataType.LONG)){
            obj = new Long(value);
        }else{
            //Set to string
            obj = value;
        }
            
       return obj;
       
    }
    
    /**
     * Get configGroup of the given type from the fmwT2PBean's moveplan collection
     * @param fmwT2PBean
     * @param type
     * @return
     */
    public static ConfigGroup getConfigGroup(FMWT2PPasteBean fmwT2PBean, String type){
        // fmwT2PBean must not be null; a null move plan inside it yields null with a trace
        // message.
        return getConfigGroupFromMovePlan(fmwT2PBean.getMovePlan(), type);
    }
    
    /**
     * Get configGroup of the given type from the MovePlan object
     * @param movePlan
     * @param type
     * @return
     */
    public static ConfigGroup getConfigGroupFromMovePlan(
            MovePlan movePlan, String type)
    {
        
        //Check whether move plan is null or not
        if(movePlan == null){
            // Each missing level (plan, movable component, descriptor) is traced and returns null
            // instead of throwing.
            CloneLogger.logTraceMessage("Moveplan is empty or null.");
            return null;
        }
        
        //Get the top movable component
        MovableComponent topMvCmp = movePlan.getMovableComponent();
        if(topMvCmp == null){
            CloneLogger.logTraceMessage("Make sure that the move plan file is proper.\n");
            return null;
        }
        
        //Get the moveDescriptor from the top movable component
        ConfigGroup cfgGrpofType = null;
        MoveDescriptor moveDesc = topMvCmp.getMoveDescriptor();
        if(moveDesc == null){
            CloneLogger.logTraceMessage("moveplan file is invalid as moveDescriptor does not exist.\n");
            return null;
        }
        List<ConfigGroup> cfgGrp = moveDesc.getConfigGroup();
        
        //Fetch the config group which is of given type
        if(cfgGrp != null
                && cfgGrp.size() > 0){

            for(int i = 0; i < cfgGrp.size(); i++){
                // Types match ignoring case and the first match wins, e.g. "jdbc" finds a group of
                // type "JDBC". A group with a null type throws NullPointerException; a null type
                // argument matches nothing.
                if(cfgGrp.get(i).getType().equalsIgnoreCase(type)){
                    cfgGrpofType = cfgGrp.get(i);
                    break;
                }
            }
        }
        
        // Null when no group has the type, including when the list is empty or null.
        return cfgGrpofType;
    }

    
    /**
     * Get the MovePlan object from the location of MovePlan XML file
     * 
     * @param filelistXMLLoc
     * @return
     * @throws Exception 
     */
    public MovePlan getMovePlan(String filelistXMLLoc) throws Exception
    {
        MovePlan moveplan = null;
        // A null location returns null without logging anything.
        if(filelistXMLLoc == null){
            return null;
        }
        try{
            moveplan = (new MovePlanMUUtil())
                    .getMovePlan(filelistXMLLoc);
        }catch(Exception e){
            // A load failure is logged and then rethrown, so callers still see the original
            // exception.
            CloneLogger.logErrorCauseAction("CLONE-20367");
            CloneLogger.logTraceMessage(e.getMessage());
            throw e;
        }
        
        return moveplan;
    }
    
    /**
     * retrieve the value of the configproperty for the given propertyName
     * from the list_configProperty
     * 
     * @param list_configProperty - the list of ConfigProperty objects
     * to parse and retrieve the matching ConfigProperty object based on the
     * propertyName
     * @param propertyName - the name of the ConfigProperty to search for
     * within the list_configProperty
     * @return String - the value contained in the matching ConfigProperty object,
     * null - if ConfigProperty not found
     */
    public static String getConfigPropertyValue(List<ConfigProperty> list_configProperty,
            String propertyName){
        ConfigProperty cp = getConfigProperty(list_configProperty, propertyName);
        if(cp != null){
            // A null result can mean either no match or a matching property whose value is null.
            return cp.getValue();
        }
        
        return null;
    }

    /**
     * retrieve the ConfigProperty object from the list_configProperty
     * 
     * @param list_configProperty
     * @param propertyName
     * @return
     */
    public static ConfigProperty getConfigProperty(List<ConfigProperty> list_configProperty, String propertyName)
    {
        ConfigProperty cp = null;
        // A null or empty list, or a name StringUtil.isEmpty rejects, returns null without
        // scanning.
        if((list_configProperty == null)
                || (list_configProperty.isEmpty())
                || (StringUtil.isEmpty(propertyName))){
            return cp;
        }
        
        for(int j=0; j< list_configProperty.size(); j++) {
            cp = list_configProperty.get(j);
            String key = cp.getName();
            // Names compare ignoring case and the first match wins; a property with a null name
            // never matches.
            if(propertyName.equalsIgnoreCase(key)){
                return cp;
            }
        }
        
        return null;
    }
    
    /**
     * Check if the cp has scope as readWrite or not
     * @param cp
     * @return
     */
    public static boolean isCPReadWrite(ConfigProperty cp){
        // Any missing link among cp, metadata or scope counts as not read-write, as does
        // READ_ONLY.
        if(cp == null){
            return false;
        }else if(cp.getItemMetadata() == null){
            return false;
        }else if(cp.getItemMetadata().getScope() == null){
            return false;
        }else if(cp.getItemMetadata().getScope().equals(DataScope.READ_WRITE)){
            return true;
        }else{
            return false;
        }
    }
    
    /**
     * Get the datatype from the CP object
     * @param cp
     * @return
     */
    public static DataType getCPDataType(ConfigProperty cp){
        // Returns null for a null cp, missing metadata or missing type, so callers must check the
        // result.
        if(cp == null){
            return null;
        }else if(cp.getItemMetadata() == null){
            return null;
        }else if(cp.getItemMetadata().getDataType() == null){
            return null;
        }else{
            return cp.getItemMetadata().getDataType();
        }
    }
    
    /**
     * Check if the cp is for a password component
     * @param cp
     * @return
     */
    public static boolean isCPForPassword(ConfigProperty cp){
        if(cp == null){
            return false;
        }else if(cp.getItemMetadata() == null){
            return false;
        }else if(cp.getItemMetadata().isPassword() ==null){
            return false;
        }else if(cp.getItemMetadata().isPassword()){
            return true;
        }else{
            return false;
        }
    }
    
}
