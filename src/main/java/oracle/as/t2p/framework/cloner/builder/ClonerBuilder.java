package oracle.as.t2p.framework.cloner.builder;

import java.util.List;

import oracle.as.t2p.framework.client.CommandLineParam;
import oracle.as.t2p.framework.cloner.Cloner;

/**
 * A ClonerBuilder builds the cloners of one run from its parsed command line.
 */
public interface ClonerBuilder
{
	/**
	 * Builds the cloners of the run.
	 *
	 * @param commandLineParam the parsed command line
	 * @return the cloners; empty if the command line names nothing that can be cloned
	 * @throws Exception if a cloner cannot be built
	 */
	List<Cloner> getClonerObjects(CommandLineParam commandLineParam) throws Exception;
}
