package oracle.as.t2p.framework.cloner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.jar.JarOutputStream;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;

import oracle.as.t2p.framework.constants.CloningConstants;
import oracle.as.t2p.framework.util.CloneLogger;
import oracle.as.t2p.framework.util.CommandInvocationUtilities;
import oracle.as.t2p.framework.util.CommonUtil;
import oracle.as.t2p.framework.util.JarUtil;
import oracle.as.t2p.framework.util.ResourceUtil;
import oracle.as.t2p.framework.util.StringUtil;
import oracle.as.t2p.optimization.util.CommonUtilities;
import oracle.as.t2p.optimization.util.MovePlanGetterUtil;
import oracle.as.t2p.optimization.util.MovePlanMUUtil;
import oracle.as.t2p.sdk.model.bean.CopyArgumentBean;
import oracle.as.t2p.sdk.model.bean.FMWT2PCopyBean;
import oracle.as.t2p.sdk.model.jaxb.moveplan.ConfigProperty;
import oracle.as.t2p.sdk.model.jaxb.moveplan.DataScope;
import oracle.as.t2p.sdk.model.jaxb.moveplan.MovePlan;
import oracle.as.t2p.sdk.util.FileUtil;
import oracle.as.t2p.sdk.util.ScriptNameEvalUtil;

import org.xml.sax.SAXException;

/**
 * CreateCloner is a class that caters to create clone functionality. It extends
 * Cloner base class and implements few additional operations that are specific
 * to the creation of a clone.
 */
public abstract class CreateCloner extends Cloner
{
    protected JarOutputStream jarOutputStream = null;
    
    private Object objectforClonePlan = null;

    /**
     * Parameterized Constructor for CreateCloner.
     * 
     * @param createClonerInfo
     *            of type CreateClonerInfo
     */
    public CreateCloner(CreateClonerInfo createClonerInfo)
    {
        super(createClonerInfo);        
    }

    public void setJarOutputStream(JarOutputStream jarOutputStream) 
    {
        this.jarOutputStream = jarOutputStream;
    }
    
    /**
     * Implementation of validateClonerInfoParam from Cloner base class
     * 
     * @param none
     *            . Uses values from CloneInfoBean passed via constructor
     * @return boolean
     * @throw Exception
     */
    @Override
    protected boolean validateClonerInfoParam() throws Exception
    {
        // call cloner validations
        if (!super.validateClonerInfoParam())
        {
            return false;
        }
        // call clone creator related validations
        if (!validateCreateClonerInfoParam())
        {
            return false;
        }

        return true;
    }

    /**
     * Validations that are specific to clone creation are done here.
     * source type to be cloned is validated, clone type (create clone) is
     * validated
     * 
     * @param none
     *            . Uses values from CloneInfoBean passed via constructor
     * @return boolean
     * @throw Exception
     */
    private boolean validateCreateClonerInfoParam() throws Exception
    {
        CreateClonerInfo ccif = null;
        if (getClonerInfo() instanceof CreateClonerInfo) 
        {
            ccif = (CreateClonerInfo) getClonerInfo();
        }       
        if (ccif == null)
        {
            CloneLogger.logTrace("CLONE-22001-TRC");
            return false;
        }
        String srcType = ccif.getSrcType();
        String cloneType = ccif.getCloneType();

        if (StringUtil.isEmpty(srcType)
                || (!CommonUtil.isSourceTypeClonable(srcType)))
        {
            // not a valid source to clone
            CloneLogger.logTrace("CLONE-22002-TRC", new Object[] {srcType});
            return false;
        }
        if (!cloneType.equalsIgnoreCase("createClone"))
        {
            // not setup for a clone creation
            CloneLogger.logTrace("CLONE-22003-TRC", new Object[] {cloneType, "createClone"});
            return false;
        }
        return true;
    }
    
    public void setObjectforClonePlan(Object objectforClonePlan) 
    {
        this.objectforClonePlan = objectforClonePlan;
    }
    
    public Object getObjectforClonePlan()
    {
        return objectforClonePlan;
    }

    /**
     * Adds the source environment move plan into the configplans folder of
     * the archive.
     * @param fileLoc
     * @return 
     * @throws Exception
     * @throws IOException
     */
    protected final boolean addMovePlantoArchive(String fileLoc) throws Exception
    {
        /** add information about move plan file in its comments */
        addCommentHeaderToMovePlan(fileLoc);
        
        CloneLogger.logTraceMessage("Adding T2P Moveplan to the jar file.");
        
        String actualSrcId = ((CreateClonerInfo)getClonerInfo()).getSourceIdActual();
        String archiveEntryPoint = actualSrcId + fs + "REPOSITORY"
        +fs+"configplans";
        
        JarUtil jarUtil = new JarUtil();
        jarUtil.addFileToJar(jarOutputStream, fileLoc, archiveEntryPoint);
        
        CloneLogger.logTraceMessage("Adding T2P MovePlan to the jar file finished.");
        
        return true;

    }

    /**
     * Adds the modification tips comment header to the move plan (existing in temp loc).
     * 
     * @param movePlanLoc
     * @throws IOException
     * @throws SAXException
     * @throws ParserConfigurationException
     * @throws TransformerException 
     * @throws TransformerConfigurationException 
     */
    protected final void addCommentHeaderToMovePlan(String movePlanLoc) throws ParserConfigurationException, SAXException, IOException, TransformerConfigurationException, TransformerException
    {
        CommonUtilities.addCommentHeaderToXMLFile(new File(movePlanLoc), 
                "<!--\n   Use this move plan to change the endpoint configuration for the\n   production environment.\n\n   Move Plan Modification TIPS:\n   1> DO NOT MAKE AN ADDITION TO THE MOVE PLAN. ONLY EDIT IT.\n   2> Every \"configProperty\" has an \"itemMetadata\" associated with it.\n   3> Element \"itemMetadata\" defines the type of value of the \"configProperty\".\n   4> Do not Edit \"configProperty\" of the type \"READ_ONLY\". This may lead to\n      an error during the T2P tool execution.\n   5> The value of the configProperty of the \"ItemMetadata\" type \"password\" must be\n      the absolute location of a file containing the password\n      for the property.\n      It is recommended to restrict access to this file using OS permissions,\n      ensuring that the user running the T2P process has read permission on it.\n-->\n");
    }

    /**
     * Include the version and the unique Identifier of move plan being
     * generated as part of creating of the clone source environment.
     * 
     * @param moveplan
     */
    protected final void includeVersionandIdinMovePlan(MovePlan moveplan)
    {
        try
        {
            CommonUtil comm = new CommonUtil();            
            String version =comm.getCloningClientVersion();
            moveplan.getMovableComponent().setVersion(version);
            moveplan.getMovableComponent().setId(getClonerInfo().getSessionId());
            
        } catch (IOException e)
        {
            CloneLogger.logTraceMessage("Exception in adding version and id=====================" + e.getMessage());
        }

    }

    /**
     * Adds serialized fmw cloner bean object to the jar
     * 
     * @param fileLoc
     * @return boolean result
     * @throws Exception
     * @throws IOException
     */
    protected final boolean addFMWClonerBeanToJar(String fileLoc) throws Exception
    {
        CloneLogger.logTraceMessage("Adding FMWClonerBean to the jar file.");
        String actualSrcId = ((CreateClonerInfo)getClonerInfo()).getSourceIdActual();
        
        String archiveEntryPoint = actualSrcId + fs + "FMW_CLONER_BEAN";
        
        JarUtil jarUtil = new JarUtil();
        jarUtil.addFileToJar(jarOutputStream, fileLoc, archiveEntryPoint);
        
        CloneLogger.logTraceMessage("Adding FMWClonerBean to the jar file finished.");
        
        return true;
    }
    
    protected final boolean addCopyArgBeanToJar(String fileLoc) throws Exception
    {
        CloneLogger.logTraceMessage("Adding Copy Argument to the jar file.");
        
        String actualSrcId = ((CreateClonerInfo)getClonerInfo()).getSourceIdActual();
        String archiveEntryPoint = actualSrcId + fs + "COPY_ARGUMENT_BEAN";
        
        JarUtil jarUtil = new JarUtil();
        jarUtil.addFileToJar(jarOutputStream, fileLoc, archiveEntryPoint);
        
        CloneLogger.logTraceMessage("Adding Copy Argument to the jar file finished.");
        
        return true;
    }
    
    protected final boolean addFileToRepository(String fileLoc)
            throws Exception
    {
        
        if (!FileUtil.isAFileAndNonZeroSize(fileLoc)) 
        {
           System.out.println("File  "+fileLoc+" is invalid");            
           return false;
        }
        
        String actualSrcId = ((CreateClonerInfo)getClonerInfo()).getSourceIdActual();
        String archiveEntryPoint = actualSrcId + fs + "REPOSITORY";
        
        JarUtil jarUtil = new JarUtil();
        jarUtil.addFileToJar(jarOutputStream, fileLoc, archiveEntryPoint);
        
        return true;
    }

    /**
     * @param movePlan
     * @param movePlanFileName
     * @throws Exception
     */
    protected void persistMovePlan(MovePlan movePlan, String movePlanFileName) throws Exception
    {
        fixItemMetadataScope(movePlan);
        new MovePlanMUUtil().persistMovePlan(movePlan, movePlanFileName);
    }

    /**
     * To collect all the config properties of the move plan and if their 
     * Item metadata's scope is not set, then setting explicitly it to READ_WRITE
     * 
     * @param movePlan
     * @throws ParserConfigurationException
     * @throws SAXException
     * @throws IOException
     * @throws TransformerConfigurationException
     * @throws TransformerException
     */
    private void fixItemMetadataScope(MovePlan movePlan) throws ParserConfigurationException, SAXException, IOException, TransformerConfigurationException, TransformerException
    {
        List<ConfigProperty> cp_list = MovePlanGetterUtil.getAllConfigPropertiesByNameFromMovePlanBasedOnScope(movePlan, null, 
                                                                                                                null);
        if (cp_list == null || cp_list.size() < 1) 
        {
            return;
        }
        for (ConfigProperty cp : cp_list) 
        {
            if (cp.getItemMetadata() != null && cp.getItemMetadata().getScope() == null) 
            {
                CloneLogger.logTraceMessage("Explicitly setting scope of config property having name " + cp.getName() + " to READ_WRITE");
                cp.getItemMetadata().setScope(DataScope.READ_WRITE);
            }
        }
    }

    /** 
     * Writes fmw cloner bean to the given file
     */
    protected void writeFMWClonerBeanToFile(FileOutputStream fos, FMWT2PCopyBean fmwClonerBean)
    {
        ObjectOutputStream oos = null;
        try 
        {
            oos = new ObjectOutputStream(fos);
            oos.writeObject(fmwClonerBean);
            oos.flush();
        } 
        catch (IOException e) 
        {           
            e.printStackTrace();          
            throw new RuntimeException(e);
        }
        finally
        {
            if(oos!=null) 
            {
                try {oos.close();} catch(Exception e) {}
            }
        }
    }
    
    protected void writeCopyArgBeanToFile(FileOutputStream fos, CopyArgumentBean copyArgBean)
    {
        ObjectOutputStream oos = null;
        try 
        {
            oos = new ObjectOutputStream(fos);
            oos.writeObject(copyArgBean);            
            oos.flush();
        } 
        catch (IOException e) 
        {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
        finally
        {
            if(oos!=null) 
            {
                try {oos.close();} catch(Exception e) {}
            }
        }
    }
    
    /**
     * To acquire domain jar file and archive it 
     * @param fmwT2PBean
     * @param templateName
     * @throws Exception
     */
    protected void packDomainAndArchive(FMWT2PCopyBean fmwT2PBean, String templateName) throws Exception 
    {
        boolean status_exclude_pack_execution = Boolean.getBoolean("oracle.t2p.exclude.pack.execution");       
        if (status_exclude_pack_execution)
        {
            CloneLogger.logInfo("CLONE-23200-INFO", new Object[] { "oracle.t2p.exclude.pack.execution", status_exclude_pack_execution });
            CloneLogger.logTraceMessage("Excluding pack command execution as system property oracle.t2p.exclude.pack.execution is set to true.");
            return;
        }
        
        String packedJarFromUser = getPackedDomainJarProvidedByUser();
        String pack_jar_file_path_at_temp_loc = CloningConstants.TEMP_LOCATION + File.separator + "packed_domain.jar";
        String pack_jar_file_path_to_be_archived = "";
        
        if(StringUtil.isEmpty(packedJarFromUser))
        {
            // Pack the domain directory 
            int retVal = -1;
            
            File domain_properties_file = new File(fmwT2PBean.getCopyArgumentBean().getSourceDomainLocation(), 
                                                                           "domain.properties");
            
            if(domain_properties_file!=null && domain_properties_file.exists())
            {
                CloneLogger.logTraceMessage("domain.properties file present under domain home.");

                if (Boolean.getBoolean("ignoreErrors") == false) 
                {

                    CloneLogger.logErrorCauseAction("CLONE-20380", null,
                            new Object[] { domain_properties_file },
                            new Object[] { domain_properties_file });
                    throw new Exception(
                            ResourceUtil.getMessage("CLONE-20380-ERR"));
                }
                else
                {
                      CloneLogger.logTraceMessage("System Flag 'ignoreErrors' is set to 'true'. So ignoring this error(i.e. presence of domain.properties file under domain home's root directory).");
                }
            }
            
            CloneLogger.logInfo("CLONE-23267-INFO", new Object[] {fmwT2PBean.getCopyArgumentBean().getSourceDomainLocation()});
            
            retVal = packDomain(fmwT2PBean, templateName);
            
            if(retVal!= 0)
            {
                CloneLogger.logErrorCauseAction("CLONE-20368");
                throw new Exception(ResourceUtil.getMessage("CLONE-20368-ERR"));
            }
            if(!(new File(pack_jar_file_path_at_temp_loc).exists()))
            {
                CloneLogger.logErrorCauseAction("CLONE-20368");
                throw new Exception(ResourceUtil.getMessage("CLONE-20368-ERR"));
            }
            pack_jar_file_path_to_be_archived = pack_jar_file_path_at_temp_loc;
            
        }
        else
        {
            CloneLogger.logInfo("CLONE-23260-INFO", new Object[] { packedJarFromUser });            
            if(!("packed_domain.jar".equals((new File(packedJarFromUser)).getName())))
            {
                CloneLogger.logTraceMessage("Name of the packed domain jar file is not packed_domain.jar . " +
                		    "So copying it to temporary location " + pack_jar_file_path_at_temp_loc);
                
                boolean status = FileUtil.copy(new File(packedJarFromUser), new File(pack_jar_file_path_at_temp_loc));
                
                CloneLogger.logTraceMessage("Status of copying file from " + packedJarFromUser + " to " + pack_jar_file_path_at_temp_loc + " is " + status);
                if(!status)
                {
                    CloneLogger.logErrorCauseAction("CLONE-20378",null,
                            new Object[] {packedJarFromUser, pack_jar_file_path_at_temp_loc},null);
                    throw new Exception(ResourceUtil.getMessage("CLONE-20378-ERR"));
                }
                
                pack_jar_file_path_to_be_archived = pack_jar_file_path_at_temp_loc;
            }
            else
            {
                pack_jar_file_path_to_be_archived = packedJarFromUser;
            }
        }
        CloneLogger.logInfo("CLONE-23268-INFO");  //This is just common infomation to indicate that domain.jar is being archived
        CloneLogger.logTraceMessage("Adding packed_domain.jar file  " + 
                           pack_jar_file_path_to_be_archived + " to main archive ...");
        
        long pack_jar_size = (new File(pack_jar_file_path_to_be_archived)).length();
        if(pack_jar_size>500000000L)
        {
            CloneLogger.logTraceMessage("Size of the packed_domain.jar file is more than 500MB and it is " +
                  Math.ceil((double)pack_jar_size / 1000000) +" MB ");
        }
        
        boolean result = addFileToRepository(pack_jar_file_path_to_be_archived);
      
        if(result)
        {
            CloneLogger.logInfo("CLONE-23262-INFO");
        }

        //Delete the packed jar file from the temporary location if it exists.
        if(StringUtil.isNotEmpty(pack_jar_file_path_at_temp_loc) && (new File(pack_jar_file_path_at_temp_loc).exists()))
        {
            CloneLogger.logTraceMessage("Deleting packed jar file from temporary location " + pack_jar_file_path_at_temp_loc);
            (new File(pack_jar_file_path_at_temp_loc)).delete();
        }
    }
    
    
    // Method is used to retrieve the value of t2p.pack.domain.jar.file
    // t2p.pack.domain.jar.file is used store location of the packed domain's jar provided by user
    private String getPackedDomainJarProvidedByUser() throws Exception
    {
        String packed_jar_file_from_user= System.getProperty("t2p.pack.domain.jar.file","");

        if(StringUtil.isEmpty(packed_jar_file_from_user))
        {
            return "";
        }
        else
        {
            if(!FileUtil.isPathAbsoluteAndNonZeroSizeFile(packed_jar_file_from_user)) 
            {
                CloneLogger.logErrorCauseAction("CLONE-20325", null,
                        new Object[]{packed_jar_file_from_user}, null);
                throw new Exception(ResourceUtil.getMessage("CLONE-20325-ERR"));
            }
            
            return packed_jar_file_from_user;
        }
    }
    
    // Method is used to pack the domain directory 
    private int packDomain(FMWT2PCopyBean fmwClonerBean, String templateName) throws IOException, Exception
    {
        CloneLogger.logTraceMessage("\n");
        CloneLogger.logInfo("CLONE-23304-INFO");  //This is just a common message to indicate that the below logs are from pack operation. No action needed
        CloneLogger.logTraceMessage("\n");
        CloneLogger.logInfo("CLONE-23305-INFO");
        
        CopyArgumentBean copyBean = fmwClonerBean.getCopyArgumentBean();
        CloneLogger.logInfo("CLONE-23306-INFO", new Object[]{copyBean.getSourceOracleHome()});
        CloneLogger.logInfo("CLONE-23307-INFO", new Object[]{copyBean.getSourceDomainLocation()});
        CloneLogger.logInfo("CLONE-23308-INFO", new Object[]{CloningConstants.TEMP_LOCATION+File.separator +"packed_domain.jar"});
        
        String oracle_common_common_bin_path = copyBean.getSourceOracleHome() + File.separator + "oracle_common" +
        		                File.separator + "common" + File.separator + "bin";
        
        String pack_file = oracle_common_common_bin_path + File.separator + ScriptNameEvalUtil.getPackScriptName(oracle_common_common_bin_path);
        
        List<String> cmdArrayList = new ArrayList<String>();

        cmdArrayList.add(pack_file);
        cmdArrayList.add("-domain=" + copyBean.getSourceDomainLocation());
        cmdArrayList.add("-template=" + CloningConstants.TEMP_LOCATION+File.separator +"packed_domain.jar");
        cmdArrayList.add("-template_name=" + templateName);
        
        if(CloneLogger.isDebugMode())
        {
            cmdArrayList.add("-log=" + CloningConstants.TEMP_LOCATION + File.separator + "pack.log");
            cmdArrayList.add("-log_priority=debug");
        }
         
        String[] commandArray = cmdArrayList.toArray(new String[cmdArrayList.size()]);
        
        
        CloneLogger.logInfo("CLONE-23309-INFO", new Object[]{StringUtil.getAllElementsInAString(commandArray, " ")});
        
        int retVal = -1;
        
        CommandInvocationUtilities comInvUtil = new CommandInvocationUtilities();
        retVal = CommandInvocationUtilities.executeCommandArray (commandArray, null, null);
        
        return retVal;
    }
}
