/*
 * Test data of the T2P job tests (compiled and jarred by the tests, see oracle.as.t2p.it.StandIn): the copy side
 * of a small T2P plug-in of a product "sample", registered by sample-t2p.xml.
 */
package t2p.sample;

import java.io.File;
import java.util.Collections;
import java.util.List;

import oracle.as.t2p.sdk.model.bean.FMWT2PCopyBean;
import oracle.as.t2p.sdk.model.exception.FMWT2PCopyConfigException;
import oracle.as.t2p.sdk.model.interfaces.FMWT2PCopyConfig;
import oracle.as.t2p.sdk.model.jaxb.moveplan.ConfigGroup;
import oracle.as.t2p.sdk.model.jaxb.moveplan.DataType;
import oracle.as.t2p.sdk.model.jaxb.moveplan.MovableComponent;
import oracle.as.t2p.sdk.model.jaxb.moveplan.MoveDescriptor;
import oracle.as.t2p.sdk.model.jaxb.moveplan.ObjectFactory;
import oracle.as.t2p.sdk.util.T2PMovePlanUtil;

/**
 * Adds the movable component SampleComponent (group SAMPLE_CONFIG: the product directory) to the move plan.
 */
public class SampleCopyConfig extends FMWT2PCopyConfig
{
	@Override
	public void doCopyConfigValidation(FMWT2PCopyBean bean) throws FMWT2PCopyConfigException
	{
		if (bean.getProductDirectory() == null || !new File(bean.getProductDirectory()).isDirectory())
		{
			throw new FMWT2PCopyConfigException("No product directory: " + bean.getProductDirectory());
		}
	}

	@Override
	public List<MovableComponent> doCopyConfig(FMWT2PCopyBean bean) throws FMWT2PCopyConfigException
	{
		ObjectFactory factory = new ObjectFactory();
		ConfigGroup group = factory.createConfigGroup();
		group.setType("SAMPLE_CONFIG");
		group.getConfigProperty().add(
			T2PMovePlanUtil.getWritableConfigProperty("Sample Directory", bean.getProductDirectory(), DataType.STRING));
		MoveDescriptor descriptor = factory.createMoveDescriptor();
		descriptor.getConfigGroup().add(group);
		MovableComponent component = factory.createMovableComponent();
		component.setComponentType("SampleComponent");
		component.setComponentName(new File(bean.getCopyArgumentBean().getSourceDomainLocation()).getName());
		component.setMoveDescriptor(descriptor);
		getPluginLogger().info("Sample plug-in copied " + getActualSrcId());
		return Collections.singletonList(component);
	}

	@Override
	public void doPostCopyConfig(FMWT2PCopyBean bean) throws FMWT2PCopyConfigException
	{
	}
}
