# Stand-in for the WLST commands of WebLogic's wlst.sh (not Oracle code); used by the T2P tests/README.
# wlst.sh runs this file with Jython as: wlst_prelude.py <script.py> [args]. It defines the offline WLST
# commands the T2P scripts call - readDomain, cd, get, cmo (with getters), getNodeManagerType,
# getNodeManagerHome, closeDomain, dumpStack, exit - over the domain's files (config/config.xml, its
# descriptor files, init-info/config-nodemanager.xml), then runs the script in the same namespace.
# The tree is the one WLST shows: '/' is the domain, '<Type>[s]/<name>' a child bean (NO_NAME_0 for the
# single unnamed one), 'JdbcResource/<name>' a system resource's descriptor file. A getter getXyz() reads
# the child element xyz (getXyzs() the list of xyz children); Machine and Cluster give the bean they name.
import os
import re
import sys
import traceback

from java.io import File
from javax.xml.parsers import DocumentBuilderFactory

_domain = None
_cwd = None
cmo = None

# child element names of the beans that are lists of several element types
_LIST_TAGS = {'machine': ['machine', 'unix-machine']}
# attributes that name another bean of the domain
_REFERENCES = {'machine': 'machine', 'cluster': 'cluster'}
# values WebLogic uses when the element is absent
_DEFAULTS = {('node-manager', 'listen-address'): 'localhost', ('node-manager', 'listen-port'): 5556}


def _xml_name(name):
	"""WLST name (JDBCSystemResource, ListenPort) -> element name (jdbc-system-resource, listen-port)."""
	name = re.sub('([A-Z]+)([A-Z][a-z])', r'\1-\2', name)
	return re.sub('([a-z0-9])([A-Z])', r'\1-\2', name).lower()


def _children(element, tag):
	result = []
	node = element.getFirstChild() if element is not None else None
	while node is not None:
		if node.getNodeType() == node.ELEMENT_NODE and (node.getLocalName() or node.getNodeName()).split(':')[-1] == tag:
			result.append(node)
		node = node.getNextSibling()
	return result


def _text(element, tag):
	found = _children(element, tag)
	if not found:
		return None
	return str(found[0].getTextContent().strip())


def _parse(path):
	factory = DocumentBuilderFactory.newInstance()
	factory.setNamespaceAware(True)
	return factory.newDocumentBuilder().parse(File(path)).getDocumentElement()


class _Bean(object):
	"""A WLST bean over an element of config.xml (or of a descriptor file)."""

	def __init__(self, element, tag, name):
		self.element = element
		self.tag = tag
		self.name = name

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
				beans.append(_Bean(element, child_tag, _text(element, 'name')))
		return beans

	def child(self, folder, name):
		"""The child bean folder/name (folder in WLST or element spelling, singular or plural)."""
		tag = _xml_name(folder)
		if tag == 'jdbc-resource':
			descriptor = _text(self.element, 'descriptor-file-name')
			return descriptor and _Bean(_parse(os.path.join(_domain.home, 'config', descriptor)), tag, name)
		if tag == 'node-manager':
			found = _children(self.element, tag)
			return _Bean(found and found[0] or None, tag, self.name)
		for candidate in (tag, tag[:-1]):
			for child_tag in _LIST_TAGS.get(candidate, [candidate]):
				elements = _children(self.element, child_tag)
				for element in elements:
					if _text(element, 'name') == name or (name == 'NO_NAME_0' and _text(element, 'name') is None):
						return _Bean(element, child_tag, name)
		return None

	def __getattr__(self, attr):
		if not attr.startswith('get') or len(attr) == 3:
			raise AttributeError(attr)
		prop = attr[3:]
		if prop == 'NodeManager':
			return lambda: self.child(prop, self.name)
		if prop.endswith('s') and not prop.endswith('ss') and not _children(self.element, _xml_name(prop)):
			return lambda: self._list(prop)
		return lambda: self._value(prop)


def readDomain(domainDir):
	"""Opens the domain in domainDir offline; cmo is the domain."""
	global _domain
	home = os.path.abspath(domainDir)
	_domain = _Bean(_parse(os.path.join(home, 'config', 'config.xml')), 'domain', None)
	_domain.name = _text(_domain.element, 'name')
	_domain.home = home
	_set_cwd(_domain)


def closeDomain():
	global _domain
	_domain = None
	_set_cwd(None)


def _set_cwd(bean):
	global _cwd, cmo
	_cwd = bean
	cmo = bean


def cd(path):
	"""Changes the current bean ('/' the domain, '<Folder>/<name>' a child)."""
	if _domain is None:
		raise Exception('No domain or domain template has been read.')
	bean = _domain if path.startswith('/') else _cwd
	parts = [p for p in path.split('/') if p not in ('', '.')]
	while parts:
		if len(parts) < 2:
			raise Exception('No such child: ' + path)
		child = bean.child(parts[0], parts[1])
		if child is None:
			raise Exception('No such child: ' + path)
		bean = child
		parts = parts[2:]
	_set_cwd(bean)
	return bean


def get(attr):
	"""The attribute attr of the current bean."""
	return getattr(_cwd, 'get' + attr)()


def _nodemanager_info(tag, default):
	info = os.path.join(_domain.home, 'init-info', 'config-nodemanager.xml')
	if os.path.isfile(info):
		value = _text(_parse(info), tag)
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


def exit(defaultAnswer=None, exitcode=0):
	sys.exit(exitcode)


if __name__ == '__main__':
	sys.argv = sys.argv[1:]
	execfile(sys.argv[0])
