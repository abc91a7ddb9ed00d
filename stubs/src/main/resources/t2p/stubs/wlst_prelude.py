# Stand-in for the WLST commands of WebLogic's wlst.sh (not Oracle code); used by the T2P tests/README.
# wlst.sh runs this file with Jython as: wlst_prelude.py <script.py> [args]. It defines the WLST commands the T2P
# scripts call, then runs the script in the same namespace:
# - offline, over the domain's files (config/config.xml, its descriptor files, init-info/config-nodemanager.xml):
#   readDomain, updateDomain, closeDomain; readTemplateForUpdate (the template jar, as the stand-in
#   pack.sh writes it, is extracted into a temporary directory), writeTemplate, closeTemplate; cd, ls, get, set,
#   cmo (getXyz/setXyz), getNodeManagerType, getNodeManagerHome;
# - online, against the stand-in Administration Server: connect, disconnect, edit, startEdit, save, activate (the
#   edits are made offline on the domain's files of the server, which must be on this host), nmEnroll;
# - dumpStack, exit.
# The tree is the one WLST shows: '/' is the domain, '<Type>[s]/<name>' a child bean (NO_NAME_0 for the single
# unnamed one), 'JdbcResource/<name>' a system resource's descriptor file. A getter getXyz() reads the child
# element xyz (getXyzs() the list of xyz children); Machine and Cluster give the bean they name. set('Xyz', v) writes
# the child element xyz (creating it, and a missing single child bean, when needed); values of attributes named
# ...Encrypted are encrypted with the domain's security/SerializedSystemIni.dat (weblogic.jar).
import jarray
import os
import re
import shutil
import sys
import tempfile
import traceback
import zipfile

from java.io import File
from javax.xml.parsers import DocumentBuilderFactory
from javax.xml.transform import TransformerFactory
from javax.xml.transform.dom import DOMSource
from javax.xml.transform.stream import StreamResult

_domain = None
_path = []
_files = {}
_template = None
_connection = None
cmo = None

# child element names of the beans that are lists of several element types
_LIST_TAGS = {'machine': ['machine', 'unix-machine']}
# attributes that name another bean of the domain
_REFERENCES = {'machine': 'machine', 'cluster': 'cluster'}
# the attribute naming a bean of these elements
_REFERENCED_AS = {'machine': 'machine', 'unix-machine': 'machine', 'cluster': 'cluster'}
# values WebLogic uses when the element is absent
_DEFAULTS = {('node-manager', 'listen-address'): 'localhost', ('node-manager', 'listen-port'): 5556}


def _xml_name(name):
	"""WLST name (JDBCSystemResource, ListenPort) -> element name (jdbc-system-resource, listen-port)."""
	name = re.sub('([A-Z]+)([A-Z][a-z])', r'\1-\2', name)
	return re.sub('([a-z0-9])([A-Z])', r'\1-\2', name).lower()


def _local(node):
	return (node.getLocalName() or node.getNodeName()).split(':')[-1]


def _children(element, tag=None):
	result = []
	node = element.getFirstChild() if element is not None else None
	while node is not None:
		if node.getNodeType() == node.ELEMENT_NODE and (tag is None or _local(node) == tag):
			result.append(node)
		node = node.getNextSibling()
	return result


def _text(element, tag):
	found = _children(element, tag)
	if not found:
		return None
	return str(found[0].getTextContent().strip())


def _read(path):
	factory = DocumentBuilderFactory.newInstance()
	factory.setNamespaceAware(True)
	return factory.newDocumentBuilder().parse(File(path)).getDocumentElement()


def _parse(path):
	"""The document element of a file of the domain, kept to be written back by updateDomain/writeTemplate."""
	if path not in _files:
		_files[path] = _read(path)
	return _files[path]


def _append(parent, tag):
	"""A new child element of parent, in its namespace, indented as its other children."""
	prefix = parent.getPrefix()
	element = parent.getOwnerDocument().createElementNS(parent.getNamespaceURI(), prefix and prefix + ':' + tag or tag)
	first, last = parent.getFirstChild(), parent.getLastChild()
	if last is not None and last.getNodeType() == last.TEXT_NODE and not last.getTextContent().strip():
		parent.insertBefore(parent.getOwnerDocument().createTextNode(first.getTextContent()), last)
		parent.insertBefore(element, last)
	else:
		parent.appendChild(element)
	return element


def _encrypt(value):
	from weblogic.security.internal import SerializedSystemIni
	from weblogic.security.internal.encryption import ClearOrEncryptedService
	return ClearOrEncryptedService(SerializedSystemIni.getEncryptionService(_domain.home)).encrypt(value)


class _Bean(object):
	"""A WLST bean over an element of config.xml (or of a descriptor file); element is None for a single child
	bean that is not in the file yet."""

	def __init__(self, element, tag, name, parent=None):
		self.element = element
		self.tag = tag
		self.name = name
		self.parent = parent

	def _value(self, attr):
		tag = _xml_name(attr)
		if tag == 'name' and self.name is not None:
			return self.name
		if tag in _REFERENCES:
			target = _text(self.element, tag)
			return target and _domain.child(_REFERENCES[tag], target)
		text = _text(self.element, tag)
		if text is None:
			return _DEFAULTS.get((self.tag, tag))
		if tag.endswith('port') and text.isdigit():
			return int(text)
		return text

	def _list(self, attr):
		tag = _xml_name(attr)
		tag = tag[:-1] if tag.endswith('s') else tag
		beans = []
		for child_tag in _LIST_TAGS.get(tag, [tag]):
			for element in _children(self.element, child_tag):
				beans.append(_Bean(element, child_tag, _text(element, 'name'), self))
		return beans

	def child(self, folder, name):
		"""The child bean folder/name (folder in WLST or element spelling, singular or plural); an element
		without a name is the single child bean of its type."""
		tag = _xml_name(folder)
		if tag == 'jdbc-resource':
			descriptor = _text(self.element, 'descriptor-file-name')
			return descriptor and _Bean(_parse(os.path.join(_domain.home, 'config', descriptor)), tag, name)
		for candidate in (tag, tag[:-1]):
			for child_tag in _LIST_TAGS.get(candidate, [candidate]):
				for element in _children(self.element, child_tag):
					if _text(element, 'name') in (name, None):
						return _Bean(element, child_tag, name, self)
		if name in ('NO_NAME_0', self.name):
			return _Bean(None, tag, name, self)
		return None

	def _ensure(self):
		if self.element is None:
			self.element = _append(self.parent._ensure(), self.tag)
		return self.element

	def set(self, attr, value):
		"""Writes the attribute (found case-insensitively, as WLST does); renaming a machine or cluster renames
		the references to it."""
		if attr.lower() == 'name' and value == self.name:
			return
		element = self._ensure()
		found = [c for c in _children(element) if _local(c).replace('-', '') == attr.lower()]
		if value is None:
			for c in found:
				element.removeChild(c)
			return
		if isinstance(value, bool):
			value = value and 'true' or 'false'
		value = str(value)
		if attr.endswith('Encrypted'):
			value = _encrypt(value)
		if not found:
			found = [_append(element, _xml_name(attr))]
		found[0].setTextContent(value)
		if attr.lower() == 'name':
			reference = _REFERENCED_AS.get(self.tag)
			elements = _domain.element.getElementsByTagNameNS('*', reference or '-')
			for e in [elements.item(i) for i in range(elements.getLength())]:
				if not _children(e) and e.getTextContent().strip() == self.name:
					e.setTextContent(value)
			self.name = value

	def __getattr__(self, attr):
		if attr.startswith('set') and len(attr) > 3:
			return lambda value: self.set(attr[3:], value)
		if not attr.startswith('get') or len(attr) == 3:
			raise AttributeError(attr)
		prop = attr[3:]
		if prop == 'NodeManager':
			return lambda: self.child(prop, self.name)
		if prop.endswith('s') and not prop.endswith('ss') and not _children(self.element, _xml_name(prop)):
			return lambda: self._list(prop)
		return lambda: self._value(prop)


def _open(home):
	global _domain
	_files.clear()
	home = os.path.abspath(home)
	_domain = _Bean(_parse(os.path.join(home, 'config', 'config.xml')), 'domain', None)
	_domain.name = _text(_domain.element, 'name')
	_domain.home = home
	cd('/')


def _save():
	transformer = TransformerFactory.newInstance().newTransformer()
	for path, element in _files.items():
		transformer.transform(DOMSource(element.getOwnerDocument()), StreamResult(File(path)))


def _close():
	global _domain, cmo
	_domain = None
	cmo = None
	_files.clear()
	del _path[:]


def readDomain(domainDir):
	"""Opens the domain in domainDir offline; cmo is the domain."""
	_open(domainDir)


def updateDomain():
	"""Writes the changes to the domain's files."""
	_save()


def closeDomain():
	_close()


def readTemplateForUpdate(templateJar):
	"""Opens a domain template (jar) offline, extracted into a temporary directory."""
	global _template
	_template = tempfile.mkdtemp(prefix='wlst_template')
	jar = zipfile.ZipFile(templateJar)
	jar.extractall(_template)
	jar.close()
	_open(_template)


def writeTemplate(templateJar):
	"""Writes the template read, with the changes, to templateJar (template-info.xml first, as pack.sh does)."""
	_save()
	names = []
	for root, dirs, files in os.walk(_template):
		names.extend([os.path.relpath(os.path.join(root, f), _template).replace(os.sep, '/') for f in files])
	names.sort(key=lambda n: (n != 'template-info.xml', n))
	jar = zipfile.ZipFile(templateJar, 'w', zipfile.ZIP_DEFLATED)
	for name in names:
		jar.write(os.path.join(_template, name), name)
	jar.close()


def closeTemplate():
	global _template
	_close()
	shutil.rmtree(_template, True)
	_template = None


def _resolve(parts):
	bean = _domain
	for i in range(0, len(parts) - 1, 2):
		bean = bean.child(parts[i], parts[i + 1])
		if bean is None:
			raise Exception('No such child: /' + '/'.join(parts[:i + 2]))
	return bean


def cd(path):
	"""Changes the current bean ('/' the domain, '<Folder>/<name>' a child, '..' up one level)."""
	global cmo
	if _domain is None:
		raise Exception('No domain or domain template has been read.')
	parts = [] if path.startswith('/') else list(_path)
	for part in path.split('/'):
		if part == '..':
			parts = parts[:-1]
		elif part not in ('', '.'):
			parts.append(part)
	cmo = _resolve(parts)
	_path[:] = parts
	return cmo


def ls(returnMap='false', **ignored):
	"""Prints, and with returnMap='true' returns, the names in the current folder (the child elements of a bean)."""
	bean = _resolve(_path)
	if len(_path) % 2:
		names = [b.name for b in bean._list(_path[-1])]
	else:
		names = [_local(c) for c in _children(bean.element)]
	for name in names:
		print name
	if returnMap == 'true':
		return names


def get(attr):
	"""The attribute attr of the current bean."""
	return getattr(cmo, 'get' + attr)()


def set(attr, value):
	"""Sets the attribute attr of the current bean."""
	cmo.set(attr, value)


def connect(username, password, url):
	"""Connects to the Administration Server at url (t3://host:port) over JMX; the other commands then work on the
	files of its domain (RootDirectory of its Domain MBean)."""
	global _connection
	from java.util import HashMap
	from javax.management import ObjectName
	from javax.management.remote import JMXConnectorFactory, JMXServiceURL
	protocol, address = url.split('://')
	host, port = address.rsplit(':', 1)
	env = HashMap()
	env.put('java.naming.security.principal', username)
	env.put('java.naming.security.credentials', password)
	env.put('jmx.remote.protocol.provider.pkgs', 'weblogic.management.remote')
	_connection = JMXConnectorFactory.connect(JMXServiceURL(protocol, host, int(port),
		'/jndi/weblogic.management.mbeanservers.edit'), env)
	mbs = _connection.getMBeanServerConnection()
	domain = mbs.getAttribute(ObjectName('com.bea:Name=EditService,Type=weblogic.management.mbeanservers.edit.'
		'EditServiceMBean'), 'DomainConfiguration')
	_open(mbs.getAttribute(domain, 'RootDirectory'))
	print 'Connected to the Administration Server of domain "%s" at %s.' % (_domain.name, url)


def disconnect():
	global _connection
	_connection.close()
	_connection = None
	_close()
	print 'Disconnected from the Administration Server.'


def edit():
	pass


def startEdit():
	print 'Starting an edit session ...'


def save():
	"""Writes the changes to the domain's files."""
	_save()
	print 'Saved all your changes successfully.'


def activate():
	print 'Activation completed'


def nmEnroll(domainDir, nmHome):
	"""Enrolls the domain of the connected server with the node manager in nmHome: writes the node manager
	credentials of the domain to <domainDir>/config/nodemanager/nm_password.properties and the domain's entry to
	<nmHome>/nodemanager.domains."""
	if _connection is None:
		raise Exception('You will need to be connected to a running server to execute this command')
	security = _domain.child('SecurityConfiguration', _domain.name)
	nm_dir = os.path.join(domainDir, 'config', 'nodemanager')
	if not os.path.isdir(nm_dir):
		os.makedirs(nm_dir)
	f = open(os.path.join(nm_dir, 'nm_password.properties'), 'w')
	f.write('username=%s\npassword=%s\n' % (security.getNodeManagerUsername() or '',
		security.getNodeManagerPasswordEncrypted() or ''))
	f.close()
	domains = os.path.join(nmHome, 'nodemanager.domains')
	lines = os.path.isfile(domains) and open(domains).read().splitlines() or []
	lines = [l for l in lines if not l.startswith(_domain.name + '=')] + [_domain.name + '=' + domainDir]
	f = open(domains, 'w')
	f.write('\n'.join(lines) + '\n')
	f.close()
	print 'Successfully enrolled this machine with the domain directory at ' + domainDir


def _nodemanager_info(tag, default):
	info = os.path.join(_domain.home, 'init-info', 'config-nodemanager.xml')
	if os.path.isfile(info):
		value = _text(_read(info), tag)
		if value:
			return value
	return default


def getNodeManagerType():
	"""The node manager type of the domain (init-info/config-nodemanager.xml)."""
	return _nodemanager_info('node-manager-type', 'PerDomainNodeManager')


def getNodeManagerHome():
	"""The node manager home of the domain (init-info/config-nodemanager.xml)."""
	return _nodemanager_info('node-manager-home', os.path.join(_domain.home, 'nodemanager'))


def dumpStack():
	traceback.print_exc()


def exit(exitcode=0):
	sys.exit(exitcode)


if __name__ == '__main__':
	sys.argv = sys.argv[1:]
	execfile(sys.argv[0])
