package oracle.as.t2p.framework.request;

import java.util.List;
import java.util.jar.JarOutputStream;

import oracle.as.t2p.framework.cloner.Cloner;
import oracle.as.t2p.framework.cloner.CreateClonerInfo;
import oracle.as.t2p.framework.cloner.binary.OracleHomeCreateClonerInfo;

/**
 * The create clone request: Oracle Home cloners are archived by CreateHomeArchive,
 * component cloners by CreateGenericArchive.
 */
public class CreateCloneRequest extends CloningRequest {
    /**
     * @param cloners the cloners of the run, all of one kind
     */
    public CreateCloneRequest(List<Cloner> cloners) {
        super(CloningRequest.CREATE_CLONE, cloners);
    }

    /**
     * Writes the archive of the cloners.
     *
     * @param jarOutputStream the archive to add to, or null to write a new one
     * @return true on success
     * @throws Exception on failure
     */
    @Override
    public boolean _clone(JarOutputStream jarOutputStream) throws Exception {
        if (cloners == null || cloners.isEmpty())
            return false;
        String srcType = ((CreateClonerInfo)cloners.get(0).getClonerInfo()).getSrcType();
        if (OracleHomeCreateClonerInfo.SRC_TYPE_ORACLE_HOME.equals(srcType))
            return new CreateHomeArchive().createHomeArchive(cloners);
        return new CreateGenericArchive().doGenericArchive(cloners, jarOutputStream);
    }
}
