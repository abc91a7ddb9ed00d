/*
 * Test data of the T2P job tests (compiled and jarred by the tests, see oracle.as.t2p.it.StandIn): the paste side
 * of a small T2P plug-in of a product "sample", registered by sample-t2p.xml.
 */
package t2p.sample;

import oracle.as.t2p.sdk.model.bean.FMWT2PPasteBean;
import oracle.as.t2p.sdk.model.exception.FMWT2PPasteConfigException;
import oracle.as.t2p.sdk.model.interfaces.FMWT2PPasteConfig;
import oracle.as.t2p.sdk.model.jaxb.moveplan.MovableComponent;
import oracle.as.t2p.sdk.util.T2PMovePlanUtil;

/**
 * Logs the Sample Directory of the SampleComponent in the move plan of the paste.
 */
public class SamplePasteConfig extends FMWT2PPasteConfig
{
	@Override
	public void doPasteConfigValidation(FMWT2PPasteBean bean) throws FMWT2PPasteConfigException
	{
		if (sampleComponent(bean) == null)
		{
			throw new FMWT2PPasteConfigException("No SampleComponent in the move plan");
		}
	}

	@Override
	public void doPrePasteConfig(FMWT2PPasteBean bean) throws FMWT2PPasteConfigException
	{
	}

	@Override
	public void doPasteConfig(FMWT2PPasteBean bean) throws FMWT2PPasteConfigException
	{
		MovableComponent component = sampleComponent(bean);
		getPluginLogger().info("Sample plug-in pasted, Sample Directory " + T2PMovePlanUtil.getConfigPropertyValue(
			component.getMoveDescriptor().getConfigGroup().get(0).getConfigProperty(), "Sample Directory"));
	}

	@Override
	public void doPostPasteConfig(FMWT2PPasteBean bean) throws FMWT2PPasteConfigException
	{
	}

	private static MovableComponent sampleComponent(FMWT2PPasteBean bean)
	{
		for (MovableComponent component : bean.getMovePlan().getMovableComponent().getMovableComponent())
		{
			if ("SampleComponent".equals(component.getComponentType()))
			{
				return component;
			}
		}
		return null;
	}
}
