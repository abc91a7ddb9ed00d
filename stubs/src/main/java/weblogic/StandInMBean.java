/*
 * Stand-in for the MBeans of a WebLogic Administration Server (not Oracle code); used by the T2P tests/README.
 * One read-only DynamicMBean whose attributes and operations are filled in by DomainMBeans from the domain's
 * config.xml.
 */
package weblogic;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import javax.management.Attribute;
import javax.management.AttributeList;
import javax.management.AttributeNotFoundException;
import javax.management.DynamicMBean;
import javax.management.MBeanAttributeInfo;
import javax.management.MBeanException;
import javax.management.MBeanInfo;
import javax.management.MBeanOperationInfo;
import javax.management.MBeanParameterInfo;
import javax.management.ObjectName;
import javax.management.ReflectionException;

/**
 * A read-only DynamicMBean: named attributes with a declared Java type, and operations with a fixed signature.
 */
final class StandInMBean implements DynamicMBean
{
	/**
	 * Body of an operation.
	 */
	interface Operation
	{
		Object call(Object[] args) throws Exception;
	}

	private static final class OperationEntry
	{
		final String[] signature;
		final Class<?> returnType;
		final Operation body;

		OperationEntry(String[] signature, Class<?> returnType, Operation body)
		{
			this.signature = signature;
			this.returnType = returnType;
			this.body = body;
		}
	}

	private final ObjectName objectName;
	private final String className;
	private final Map<String, Class<?>> types = new LinkedHashMap<String, Class<?>>();
	private final Map<String, Object> values = new LinkedHashMap<String, Object>();
	private final Map<String, OperationEntry> operations = new LinkedHashMap<String, OperationEntry>();

	StandInMBean(ObjectName objectName, String className)
	{
		this.objectName = objectName;
		this.className = className;
		put("Name", String.class, objectName.getKeyProperty("Name"));
		put("Type", String.class, objectName.getKeyProperty("Type"));
	}

	ObjectName getObjectName()
	{
		return objectName;
	}

	/**
	 * Sets an attribute; the value may be null (the type is still published) or a Supplier read on each get.
	 */
	StandInMBean put(String attribute, Class<?> type, Object value)
	{
		types.put(attribute, type);
		values.put(attribute, value);
		return this;
	}

	/**
	 * Adds an operation; the signature holds the parameter class names.
	 */
	StandInMBean operation(String name, String[] signature, Class<?> returnType, Operation body)
	{
		operations.put(name, new OperationEntry(signature, returnType, body));
		return this;
	}

	/**
	 * Returns the current value of an attribute.
	 */
	@Override
	public Object getAttribute(String attribute) throws AttributeNotFoundException
	{
		if (!values.containsKey(attribute))
		{
			throw new AttributeNotFoundException("No attribute called " + attribute + " on " + objectName);
		}
		Object value = values.get(attribute);
		if (value instanceof Supplier)
		{
			return ((Supplier<?>) value).get();
		}
		return value;
	}

	/**
	 * Always fails: the configuration served by the stand-in is read-only.
	 */
	@Override
	public void setAttribute(Attribute attribute) throws AttributeNotFoundException
	{
		throw new AttributeNotFoundException("Attribute " + attribute.getName() + " of " + objectName + " is read-only");
	}

	/**
	 * Returns the values of the attributes that exist.
	 */
	@Override
	public AttributeList getAttributes(String[] attributes)
	{
		AttributeList list = new AttributeList();
		for (String attribute : attributes)
		{
			try
			{
				list.add(new Attribute(attribute, getAttribute(attribute)));
			}
			catch (AttributeNotFoundException e)
			{
				// attributes that do not exist are left out, as the MBeanServer contract says
			}
		}
		return list;
	}

	/**
	 * Sets nothing: the configuration served by the stand-in is read-only.
	 */
	@Override
	public AttributeList setAttributes(AttributeList attributes)
	{
		return new AttributeList();
	}

	/**
	 * Runs an operation whose name and signature match (a primitive matches its wrapper).
	 */
	@Override
	public Object invoke(String actionName, Object[] params, String[] signature) throws MBeanException, ReflectionException
	{
		OperationEntry entry = operations.get(actionName);
		if (entry == null || !sameSignature(entry.signature, signature))
		{
			throw new ReflectionException(new NoSuchMethodException(actionName + signatureText(signature)),
				"No operation " + actionName + signatureText(signature) + " on " + objectName);
		}
		try
		{
			return entry.body.call(params == null ? new Object[0] : params);
		}
		catch (Exception e)
		{
			throw new MBeanException(e, e.getMessage());
		}
	}

	/**
	 * Describes the attributes and operations.
	 */
	@Override
	public MBeanInfo getMBeanInfo()
	{
		List<MBeanAttributeInfo> attributeInfos = new ArrayList<MBeanAttributeInfo>();
		for (Map.Entry<String, Class<?>> type : types.entrySet())
		{
			Class<?> c = type.getValue();
			attributeInfos.add(new MBeanAttributeInfo(type.getKey(), c.getName(), type.getKey(), true, false, false));
		}
		List<MBeanOperationInfo> operationInfos = new ArrayList<MBeanOperationInfo>();
		for (Map.Entry<String, OperationEntry> op : operations.entrySet())
		{
			String[] sig = op.getValue().signature;
			MBeanParameterInfo[] parameters = new MBeanParameterInfo[sig.length];
			for (int i = 0; i < sig.length; i++)
			{
				parameters[i] = new MBeanParameterInfo("p" + i, sig[i], "");
			}
			operationInfos.add(new MBeanOperationInfo(op.getKey(), op.getKey(), parameters,
				op.getValue().returnType.getName(), MBeanOperationInfo.UNKNOWN));
		}
		return new MBeanInfo(className, objectName.getKeyProperty("Type"),
			attributeInfos.toArray(new MBeanAttributeInfo[0]), null,
			operationInfos.toArray(new MBeanOperationInfo[0]), null);
	}

	private static boolean sameSignature(String[] declared, String[] given)
	{
		String[] g = given == null ? new String[0] : given;
		if (declared.length != g.length)
		{
			return false;
		}
		for (int i = 0; i < declared.length; i++)
		{
			if (!wrapper(declared[i]).equals(wrapper(g[i])))
			{
				return false;
			}
		}
		return true;
	}

	private static String wrapper(String type)
	{
		switch (type)
		{
			case "int":
				return Integer.class.getName();
			case "boolean":
				return Boolean.class.getName();
			case "long":
				return Long.class.getName();
			default:
				return type;
		}
	}

	private static String signatureText(String[] signature)
	{
		return "(" + (signature == null ? "" : String.join(",", signature)) + ")";
	}
}
