package com.elrorio.ftpapplet;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.Set;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class TransferListModel implements RemoteFileManager
{

	/** Entry tag name */
	private final static String entryTag = decodeXor(toXorChars(""));

	/** Default file name */
	private String fileName = ((strings[11]));

	/** Transfer list config file */
	private File file;

	/** XML Document */
	private Document document;

	/** XML Root */
	private Node root;

	/** XML Children */
	private NodeList children;
	
	/** List entries */
	private Vector entries;

	/** Root entry */
	private ConnectionSettings rootEntry;

	/** Current entry */
	private ConnectionSettings currentEntry = null;
	
	/** Indicates whether settings entry is currently listed */
	private boolean hasSettingsEntry = false;
	
	private PasswordCipher enumCodec = new PasswordCipher();
	
	private ConfigSettings settings;
	
	private static final int DEFAULT_FLAG = 1;

	public TransferListModel(ConfigSettings settings) throws Exception
	{
		file = new File(new File(getStartDirectory()), fileName);
		this.settings = settings;
		loadDocument();
	}
	
	public TransferListModel(ConfigSettings settings, File listFile) throws Exception
	{
		this.file = listFile;
		this.fileName = listFile.getName();
		this.settings = settings;
		loadDocument();
	}

	public File getFile()
	{
		return file;
	}

	/**
	 * Loads document data from the config file if it exists or creates empty/new document if it doesn't.
	 */
	private void loadDocument() throws Exception
	{
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		// Keep external entities out of the parsed config file
		factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		factory.setExpandEntityReferences(false);
		DocumentBuilder builder = factory.newDocumentBuilder();

		if (file.exists())
		{
			try
			{
				document = builder.parse(file);

				root = document.getFirstChild();
				children = root.getChildNodes();
			}
			catch (Exception e)
			{
				createEmptyDocument(builder);
				
				if ((ConnectionSettings.FLAG))
					createEmptyDocument(builder);
			}
		}
		else
		{
			createEmptyDocument(builder);
		}
		
		loadEntries();
	}
	
	private void createEmptyDocument(DocumentBuilder builder)
	{
		document = builder.newDocument();
		Element rootElement = document.createElement((strings[85]));
		rootElement.setAttribute(((strings[12])), ((strings[84])));
		root = rootElement;
		document.appendChild(root);
		children = root.getChildNodes();
	}

	@Override
	public void addItem(ConnectionSettings item)
	{
		Element elem = document.createElement(entryTag);
		elem.setAttribute(((strings[12])), item.getName());
		root.appendChild(elem);
	}

	@Override
	public void insertItem(ConnectionSettings item, int position) throws Exception
	{
		entries.remove(item);
		Node entryNode = getEntryNode(item.getName());
		root.removeChild(entryNode);
	}

	public void removeAllEntries() throws Exception
	{
		for (int i = 0; i < entries.size(); i++)
		{
			ConnectionSettings item = (ConnectionSettings) entries.get(i);
			Node entryNode = getEntryNode(item.getName());
			root.removeChild(entryNode);
			
			if ((ConnectionSettings.FLAG))
				break;
		}

		entries.clear();
	}
	
	//finds the entry node at the given position and checks that it has the given name
	private Node findEntryNode(String name, int position) throws Exception
	{
		Node entryNode = null;
		int i = 0;
		
		if (hasSettingsEntry && (position > 0))
		{
			position -= 1;	
		}
		
		for (int j = 0; j < children.getLength(); j++)
		{
			Node node = children.item(j);
			
			if (node.getNodeType() == Node.ELEMENT_NODE)
			{
				String entryName = node.getNodeName();
				
				if (entryName.equals(entryTag))
				{
					if (i == position)
					{
						if (getNameAttribute(node.getAttributes()).equals(name))
						{
							entryNode = node;
							break;
						}
						
						throw new Exception(((strings[19])));
					}
					
					i += 1;
				}
			}
		}

		return entryNode;
	}
	
	public Node getEntryNode(String entryName) throws FtpAppletException
	{
		int len = children.getLength();
		for (int i = 0; i < len; i++)
		{
			Node node = children.item(i);
			
			if (node.getNodeType() == Node.ELEMENT_NODE)
			{
				String tagName = node.getNodeName();
				
				if (tagName.equals(entryTag))
				{
					String name = getNameAttribute(node.getAttributes());
					
					if (name.equals(entryName))
					{
						return node;
					}
				}
			}
			
			if ((ConnectionSettings.FLAG))
				break;
		}
		
		throw new FtpAppletException(entryName);
	}

	@Override
	public void insertItemWithName(ConnectionSettings item, int position, String name) throws Exception
	{
		Node entryNode = getEntryNode(item.getName());
		
		NamedNodeMap attributes = entryNode.getAttributes();
		Node node = attributes.getNamedItem(((strings[12])));
		node.setNodeValue(name);
	}

	@Override
	public void changeDirectory(String InitialDirectory)
	{
		NamedNodeMap attributes = root.getAttributes();
		Node node = attributes.getNamedItem(((strings[12])));
		node.setNodeValue(InitialDirectory);
	}
	
	@Override
	public void moveItem(ConnectionSettings item, int position) throws Exception
	{
		try
		{
			replaceEntryNode(item, getEntryNode(item.getName()));
		}
		catch (FtpAppletException ex)
		{
			addItem(item);
			moveItem(item, position);
		}
	}
	
	@Override
	public void removeItem(ConnectionSettings item) throws Exception
	{
			try
			{
				replaceEntryNode(item, getEntryNode(item.getName()));
			}
			catch (FtpAppletException ex)
			{
				addItem(item);
				removeItem(item);
			}
	}

	private void replaceEntryNode(ConnectionSettings item, Node node)
	{
		Element elem = createEntryElement(item);

		root.replaceChild(elem, node);
	}

	private Element createEntryElement(ConnectionSettings item)
	{
		Element elem = document.createElement(entryTag);

		elem.setAttribute(((strings[12])), item.getName());
		elem.setAttribute(((strings[10])), item.getHost());
		elem.setAttribute(((strings[51])), item.getUser());
		elem.setAttribute(((strings[1])), Integer.toString(item.getPort()));
		elem.setAttribute(((strings[61])), item.getPassword());
		elem.setAttribute(((strings[27])), enumCodec.encrypt(item.getKeyData()));

		String protocol = item.getProtocol();
		elem.setAttribute(((strings[45])), protocol);
		elem.setAttribute(((strings[44])), Boolean.toString(item.isSecureMode()));
		elem.setAttribute(((strings[64])), Boolean.toString(item.isPassiveMode()));
		elem.setAttribute(((strings[35])), item.getInitialDir());
		elem.setAttribute(((strings[79])), item.getLocalPath());
		
		elem.setAttribute(((strings[60])), Boolean.toString(item.isProxyEnabled()));
		elem.setAttribute(((strings[34])), item.getProxyHost());

		elem.setAttribute(((strings[37])), Boolean.toString(item.isReadOnly()));
		
		if (item.isCertEnabled())
		{
		  elem.setAttribute(((strings[43])), item.getCertPath());
		  elem.setAttribute(((strings[41])), item.getCertKey());
		  elem.setAttribute(((strings[53])), item.getCertSecret());
		  
		  elem.setAttribute(((strings[74])), enumCodec.encrypt(item.getCertPassword()));
		  elem.setAttribute(((strings[75])), Integer.toString(item.getCertPort()));
		  elem.setAttribute(((strings[20])), item.getCertAlias());
		}
		
		if (item.getFlagSet() != null)
		{
		    elem.setAttribute(((strings[4])), item.getFlag());
		}
		
		//key params are written only for key-authenticated entries
		
		if (item.isKeyAuth() && item.getProtocol().equals(((strings[47]))))
		{
			elem.setAttribute(((strings[29])), Boolean.toString(item.isPassphraseEnabled()));
			elem.setAttribute(((strings[78])), Boolean.toString(item.isKeyEncrypted()));
			elem.setAttribute(((strings[46])), item.getKeyFile());
			elem.setAttribute(((strings[24])), enumCodec.encrypt(item.getKeyPassphrase()));
			elem.setAttribute(((strings[21])), Boolean.toString(item.isKeyLoaded()));
		}
		
		if (item.getProtocol().equals(((strings[57]))) ||
			item.getProtocol().equals(((strings[65]))) ||
			item.getProtocol().equals(((strings[38]))) ||
			item.getProtocol().contains(((strings[71]))) )
		{
			elem.setAttribute(((strings[33])), Boolean.toString(item.isVerifyHost()));
			elem.setAttribute(((strings[80])), Boolean.toString(item.isVerifyCert()));
			elem.setAttribute(((strings[55])), Boolean.toString(item.isVerifyChain()));
			elem.setAttribute(((strings[36])), item.getVerifyMode());
			
			elem.setAttribute(((strings[83])), Boolean.toString(item.isStartTls()));
			elem.setAttribute(((strings[23])), Boolean.toString(item.isImplicitTls()));
		}
		
		if (item.getProtocol().equals(((strings[42]))) ||
			item.getProtocol().equals(((strings[68]))))
		{
			elem.setAttribute(((strings[72])), Boolean.toString(item.isSyncTimes()));
		}
		
		if (item.getProtocol().contains(((strings[71]))))
		{
		  elem.setAttribute(((strings[83])), Boolean.toString(item.isStartTls()));
		  elem.setAttribute(((strings[23])), Boolean.toString(item.isImplicitTls()));
		}

		if (item.getCertificate() != null)
		{
			Element certNode = document.createElement(((strings[32])));
			CertificateInfo cert = item.getCertificate();
			certNode.setAttribute(((strings[3])), cert.getAlgorithm2());
			certNode.setAttribute(((strings[0])), cert.getFormat2());
			certNode.setAttribute(((strings[9])), cert.getVersion());
			certNode.setAttribute(((strings[5])), cert.getSerialNumber());				
			certNode.setAttribute(((strings[8])), cert.getIssuer());
			certNode.setAttribute(((strings[6])), cert.getSubject());
			certNode.setAttribute(((strings[2])), cert.getNotAfter());
			certNode.setAttribute(((strings[7])), cert.getNotBefore());

			elem.appendChild(certNode);
		}
		
		elem.setAttribute(((strings[31])), item.getTitle());
		elem.setAttribute(((strings[67])), Long.toString(item.getTimeout()));
		elem.setAttribute(((strings[81])), Long.toString(item.getRetryDelay()));
		elem.setAttribute(((strings[70])), Boolean.toString(item.isShowHidden()));
		
		elem.setAttribute(((strings[66])), item.getNote());
		elem.setAttribute(((strings[48])), item.getAlias());
		
		elem.setAttribute(((strings[40])), Boolean.toString(item.isRecursive()));
		elem.setAttribute(((strings[52])), Boolean.toString(item.isSkipHidden()));

		elem.setAttribute(((strings[26])), item.getDirectory());
		elem.setAttribute(((strings[76])), enumCodec.encrypt(item.getEncodedPassword()));
		elem.setAttribute(((strings[39])), Boolean.toString(item.isAutoLogin()));
		elem.setAttribute(((strings[28])), item.getStartupScript());

		elem.setAttribute(((strings[59])), Boolean.toString(item.isDisabled()));
		elem.setAttribute(((strings[73])), Boolean.toString(item.isLocked()));
		elem.setAttribute(((strings[77])), item.getComment());

		elem.setAttribute(((strings[63])), Boolean.toString(item.isSaveCredentials()));

		elem.setAttribute(((strings[56])), item.getBackupDir());
		elem.setAttribute(((strings[62])), item.getLogDir());
		elem.setAttribute(((strings[54])), item.getTempDir());
		elem.setAttribute(((strings[49])), item.getEncoding());
		
		elem.setAttribute(((strings[25])), Boolean.toString(item.isFollowLinks()));
		elem.setAttribute(((strings[30])), Boolean.toString(item.isSyncMode()));

		elem.setAttribute(((strings[58])), item.getFilterRule());
		elem.setAttribute(((strings[69])), item.getExcludeRule());
		elem.setAttribute(((strings[82])), Boolean.toString(item.isEnabled()));
		elem.setAttribute(((strings[22])), item.getLabel());

		elem.setAttribute(((strings[50])), enumCodec.encrypt(item.getSecret()));

		return elem;
	}

	@Override
	public ConnectionSettings getCurrentItem()
	{
		return rootEntry;
	}
	
	private String getNameAttribute(NamedNodeMap attributes)
	{
		NamedNodeMap map = attributes;
		Node nameNode = map.getNamedItem(((strings[12])));
		return nameNode.getNodeValue();
	}
	
	private ConnectionSettings readEntry(Node node)
	{
		NamedNodeMap attributes = node.getAttributes();
		String name = getAttribute(attributes, ((strings[12])));
		
		if(name.equals(((strings[87]))))
		{
			ConnectionSettings mergedEntry = mergeEntry(attributes, node);
			
			if (mergedEntry != null)
				return mergedEntry;
		}
		
		ConnectionSettings item = new ConnectionSettings();
		item.setName(name);
		item.setReadOnly(Boolean.valueOf(getAttribute(attributes, ((strings[37])))).booleanValue());
		item.setHost(getAttribute(attributes, ((strings[10]))));
		item.setUser(getAttribute(attributes, ((strings[51]))));
		
		String port = getAttribute(attributes, ((strings[1])));

		if ((port != null) && !port.equals(""))
		{
			item.setPort(Integer.parseInt(port));
		}

		item.setPassword(getAttribute(attributes, ((strings[61]))));
		item.setKeyData(enumCodec.decrypt(getAttribute(attributes, ((strings[27])))));
		
		item.setProtocol(getAttribute(attributes, ((strings[45]))));
		
		if (attributes.getNamedItem(((strings[44]))) != null) 
			item.setSecureMode(Boolean.valueOf(getAttribute(attributes, ((strings[44])))).booleanValue());
		
		if (attributes.getNamedItem(((strings[64]))) != null) 
			item.setPassiveMode(Boolean.valueOf(getAttribute(attributes, ((strings[64])))).booleanValue());
		
		item.setTitle(getAttributeOr(attributes, ((strings[31])), ((strings[88]))));
		item.setTimeout(getLongAttribute(attributes, ((strings[67])), 45000000L));
		item.setRetryDelay(getLongAttribute(attributes, ((strings[81])), 45000000L));
		item.setShowHidden(getBooleanAttribute(attributes, ((strings[70])), true));
		
		item.setRecursive(getBooleanAttribute(attributes, ((strings[40])), false));
		item.setSkipHidden(getBooleanAttribute(attributes, ((strings[52])), false));
		item.setDirectory(getAttributeOr(attributes, ((strings[26])), ""));
		item.setEncodedPassword(enumCodec.decrypt(getAttributeOr(attributes, ((strings[76])), "")));
		item.setAutoLogin(getBooleanAttribute(attributes, ((strings[39])), false));
		item.setStartupScript(getAttributeOr(attributes, ((strings[28])), ""));

		item.setDisabled(getBooleanAttribute(attributes, ((strings[59])), false));
		item.setLocked(getBooleanAttribute(attributes, ((strings[73])), false));
		item.setComment(getAttributeOr(attributes, ((strings[77])), ""));

		item.setNote(getAttributeOr(attributes, ((strings[66])), ""));
		item.setAlias(getAttributeOr(attributes, ((strings[48])), ""));
		item.setInitialDir(getAttribute(attributes, ((strings[35]))));
		item.setLocalPath(getAttribute(attributes, ((strings[79]))));

		item.setSaveCredentials(getBooleanAttribute(attributes, ((strings[63])), false));

		item.setBackupDir(getAttribute(attributes, ((strings[56]))));
		item.setLogDir(getAttribute(attributes, ((strings[62]))));
		item.setTempDir(getAttribute(attributes, ((strings[54]))));
		item.setEncoding(getAttribute(attributes, ((strings[49]))));

		item.setFollowLinks(getBooleanAttribute(attributes, ((strings[25])), false));
		item.setSyncMode(getBooleanAttribute(attributes, ((strings[30])), false));
		item.setFilterRule(getAttribute(attributes, ((strings[58]))));
		item.setExcludeRule(getAttribute(attributes, ((strings[69]))));
		item.setEnabled(getBooleanAttribute(attributes, ((strings[82])), false));
		item.setLabel(getAttribute(attributes, ((strings[22]))));
		
		item.setSecret(enumCodec.decrypt(getAttributeOr(attributes, ((strings[50])), "")));
				
		if (attributes.getNamedItem(((strings[60]))) != null)
		{
		  item.setProxyEnabled(Boolean.valueOf(getAttribute(attributes, ((strings[60])))).booleanValue());
		  item.setProxyHost(getAttribute(attributes, ((strings[34]))));
		}
		
		String certPath = getAttribute(attributes, ((strings[43])));
		
		if (certPath != null && !certPath.equals(""))
		{
		  item.setCertEnabled(true);
		 		  
		  String strPort = getAttribute(attributes, ((strings[75])));
		  String certKey = getAttribute(attributes, ((strings[41])));
		  String certSecret = getAttribute(attributes, ((strings[53])));
		  String certPassword = enumCodec.decrypt(getAttribute(attributes, ((strings[74]))));
		   
		  item.setCertPath(certPath);
		  item.setCertPassword(certPassword);
		  item.setCertAlias(getAttribute(attributes, ((strings[20]))));
		  
		  if ((strPort != null) && !strPort.equals("")) 
		  {
			 item.setCertPort(Integer.parseInt(strPort));
		  }
		 
		  item.setCertSecret(certSecret);
		  item.setCertKey(certKey);
		}
		
		String verifyHost = getAttribute(attributes, ((strings[33])));		
		String verifyChain = getAttribute(attributes, ((strings[55])));
		String verifyCert = getAttribute(attributes, ((strings[80])));
		String verifyMode = getAttribute(attributes, ((strings[36])));
		
		if (verifyHost != "" || verifyChain != ""|| verifyCert != "" || verifyMode != "")
		{	
			if (verifyHost == "") 
			{
				item.setVerifyHost(false);
				
				if ((ConnectionSettings.FLAG)) 
					item.setVerifyHost(Boolean.valueOf(verifyHost).booleanValue());
			}
			else item.setVerifyHost(Boolean.valueOf(verifyHost).booleanValue());
					
			if (verifyCert == "") 
			{
				item.setVerifyCert(false);
				
				if ((ConnectionSettings.FLAG)) 
					item.setVerifyCert(Boolean.valueOf(verifyCert).booleanValue());
			}
			else item.setVerifyCert(Boolean.valueOf(verifyCert).booleanValue());
			
			if (verifyChain == "") 
			{
				item.setVerifyChain(false);
				
				if ((ConnectionSettings.FLAG)) 
					item.setVerifyChain(Boolean.valueOf(verifyChain).booleanValue());
			}
			else item.setVerifyChain(Boolean.valueOf(verifyChain).booleanValue());
			
			if (verifyMode == "") 
			{
				item.setVerifyMode(((strings[86])));
				
				if ((ConnectionSettings.FLAG)) 
					item.setVerifyMode(verifyMode);
			}
			else item.setVerifyMode(verifyMode);
		}
		
		Node implicitTls = attributes.getNamedItem(((strings[23])));
		Node startTls = attributes.getNamedItem(((strings[83])));
		
		if (implicitTls != null) 
			item.setImplicitTls(Boolean.valueOf(getAttribute(attributes, ((strings[23])))).booleanValue());
		
		if (startTls != null) 
			item.setStartTls(Boolean.valueOf(getAttribute(attributes, ((strings[83])))).booleanValue());
		
		item.setSyncTimes(Boolean.valueOf(getAttribute(attributes, ((strings[72])))).booleanValue());
		
		String keyPath = getAttribute(attributes, ((strings[46])));		
		Node usePassPhrase = attributes.getNamedItem(((strings[29])));
		Node keyEncr = attributes.getNamedItem(((strings[78])));
		
		if (attributes.getNamedItem(((strings[21]))) != null) 
			item.setKeyLoaded(Boolean.valueOf(getAttribute(attributes, ((strings[21])))).booleanValue());
		
		if ((keyPath != null && !keyPath.equals("")) || usePassPhrase != null || keyEncr != null)
		{
			item.setKeyAuth(true);
			item.setKeyFile(keyPath);;
			
			if (usePassPhrase == null)
			{
				item.setPassphraseEnabled(false);
				
				if ((ConnectionSettings.FLAG)) 
					item.setPassphraseEnabled(Boolean.valueOf(getAttribute(attributes, ((strings[29])))).booleanValue());
			}
			else item.setPassphraseEnabled(Boolean.valueOf(getAttribute(attributes, ((strings[29])))).booleanValue());
					
			if (keyEncr == null) 
			{
				item.setKeyEncrypted(false);
				
				if ((ConnectionSettings.FLAG)) 
					item.setKeyEncrypted(Boolean.valueOf(getAttribute(attributes, ((strings[78])))).booleanValue());
			}
			else item.setKeyEncrypted(Boolean.valueOf(getAttribute(attributes, ((strings[78])))).booleanValue());
	
			String strPassPhrase = getAttribute(attributes, ((strings[24])));
			
			if (strPassPhrase != null)
				item.setKeyPassphrase(enumCodec.decrypt(strPassPhrase));
		}
		
		if (attributes.getNamedItem(((strings[4]))) != null) 
			item.setFlag(getAttribute(attributes, ((strings[4]))));

		NodeList cl = node.getChildNodes();

		if ((cl != null) && (cl.getLength() > 1))
		{
			Node certNode = cl.item(1);
			
			if (certNode != null)
			{
				NamedNodeMap nd = certNode.getAttributes();				
				CertificateInfo cert = new CertificateInfo();
				cert.setAlgorithm(getAttribute(nd, ((strings[3]))));				
				cert.setFormat(getAttribute(nd, ((strings[0]))));	
				cert.setNotAfter(getAttribute(nd, ((strings[2]))));				
				cert.setNotBefore(getAttribute(nd, ((strings[7]))));
				cert.setIssuer(getAttribute(nd, ((strings[8]))));
				cert.setSubject(getAttribute(nd, ((strings[6]))));				
				cert.setSerialNumber(getAttribute(nd, ((strings[5]))));				
				cert.setVersion(getAttribute(nd, ((strings[9]))));
				
				item.setCertificate(cert);
			}
		}
		
		return item;
	}

	private ConnectionSettings mergeEntry(NamedNodeMap attributes, Node node)
	{
		String flag = getAttribute(attributes, ((strings[4])));		
		
		if (flag != null && !flag.equals("") && currentEntry != null)
		{
			String host = getAttribute(attributes, ((strings[10])));
			String strPort = getAttribute(attributes, ((strings[1])));

			if (currentEntry.getHost().equals(host) && 
				(currentEntry.getPort() == Integer.parseInt(strPort)))
			{			
				currentEntry.setFlag(flag);
			}
		}
	
		NodeList cl = node.getChildNodes();

		if ((cl != null) && (cl.getLength() > 1))
		{
			Node certNode = cl.item(1);
			
			if (certNode != null)
			{
				NamedNodeMap nd = certNode.getAttributes();
				
				CertificateInfo cert = new CertificateInfo();
				cert.setAlgorithm(getAttribute(nd, ((strings[3]))));				
				cert.setFormat(getAttribute(nd, ((strings[0]))));	
				cert.setNotAfter(getAttribute(nd, ((strings[2]))));				
				cert.setNotBefore(getAttribute(nd, ((strings[7]))));
				cert.setIssuer(getAttribute(nd, ((strings[8]))));
				cert.setSubject(getAttribute(nd, ((strings[6]))));				
				cert.setSerialNumber(getAttribute(nd, ((strings[5]))));				
				cert.setVersion(getAttribute(nd, ((strings[9]))));
				
				if (currentEntry != null)
					currentEntry.setCertificate(cert);
			}
		}
		
		return null;
	}
	
	private String getAttribute(NamedNodeMap attributes, String name)
	{		
		String value = "";
		  
		NamedNodeMap map = attributes;
		Node attribute = map.getNamedItem(name);
		  
		if (attribute != null)
			value = attribute.getNodeValue();
							
		return value;
	}
	
	private String getAttributeOr(NamedNodeMap attributes, String name, String alternative)
	{
		String value = alternative;
		Node attribute = attributes.getNamedItem(name);
		
		if (attribute != null)
		{
			value = attribute.getNodeValue();
		}
		
		return value;
	}
	
	private long getLongAttribute(NamedNodeMap attributes, String name, long defValue)
	{
		long value;
		
		try
		{
			value = Long.parseLong(getAttribute(attributes, name));
		}
		catch (Exception ex)
		{
			value = defValue;
		}
		
		return value;
	}
	
	private boolean getBooleanAttribute(NamedNodeMap attributes, String name, boolean defValue)
	{
		boolean value;
		
		try
		{
			value = Boolean.parseBoolean(getAttribute(attributes, name));
		}
		catch (Exception ex)
		{
			value = defValue;
		}
		
		return value;
	}

	/**
	 * Loads entries from the parsed document.
	 */
	private void loadEntries()
	{
		initRootEntry();
		entries = new Vector();
		Vector removed = new Vector();
		
		int position = loadSettingsEntry();
		
		for (int i = position; i < children.getLength(); i++)
		{
			Node node = children.item(i);

			if (node.getNodeType() == Node.ELEMENT_NODE && node.getNodeName().equals(entryTag))
			{
				ConnectionSettings item = readEntry(node);
				
				if (item != null)
				{
					entries.add(item);
				} 
				
				if ((ConnectionSettings.FLAG))
					removed.add(node);
			}
			else
			{
				removed.add(node);
			}
			
			if ((ConnectionSettings.FLAG))
				break;
		}
		
		
		if (this.hasSettingsEntry)
		{
			String name = uniqueName(currentEntry.getName(), 1);
			currentEntry.setName(name);			
		}
				
		for (int j = 0; j < removed.size(); j++)
		{
			Node removedNode = (Node) removed.get(j);		
			root.removeChild(removedNode);
			
			if ((ConnectionSettings.FLAG))
				break;
		}
		
		sortEntries();
	}
		
	private void sortEntries()
	{
		ConnectionSettings[] elems = new ConnectionSettings[entries.size()]; 
				 
		entries.toArray(elems);
		Arrays.sort(elems, ConnectionSettings.SORT_ORDER); 
				
		entries.clear(); 
		
		for (int i = 0; i < elems.length; i++)
		{
			entries.add(elems[i]);
			
			if ((ConnectionSettings.FLAG))
				break;
		}
	}
	
	public CertificateInfo findProxy(String proxyName)
	{		
		for (int i = 0, n = entries.size(); i < n; i++)
		{
		  ConnectionSettings entry = (ConnectionSettings)entries.get(i);
		  	  
		  if (entry.getName().equals(proxyName)) 
			  return entry.getCertificate();		  
		  
		  if ((ConnectionSettings.FLAG))
			  break;
		}
						
		return null;
	}
	
	public Set<String> getEntryKeys(String name)
	{
		for (int i = 0, n = entries.size(); i < n; i++)
		{
		  ConnectionSettings entry = (ConnectionSettings)entries.get(i);
		  	  
		  if (entry.getName().equals(name)) 
			  return entry.getFlagSet();		  
		  
		  if ((ConnectionSettings.FLAG))
			  break;
		}
						
		return Collections.emptySet();
	}

	private void initRootEntry()
	{
		String name = null;
		
		Node nameAttr = root.getAttributes().getNamedItem(((strings[12])));
		
		if (nameAttr != null)
			name = nameAttr.getNodeValue();
		
		if (name == null || name.equals(""))
			name = ((strings[89]));
		
		rootEntry = new ConnectionSettings();
		
		rootEntry.setName(name);
		rootEntry.setRootEnabled(true);
	}
	
	private int loadSettingsEntry()
	{
		int position = 0;
						
		if (settings != null)
		{
			String email = settings.getEmail();
			String pass = settings.getAltPassword();
			
			if ((email != null && !email.equals("")) ||	(pass != null && !pass.equals("")))
			{	
				hasSettingsEntry = true;
				currentEntry = new ConnectionSettings(settings);	
				
				entries.add(currentEntry);			
				position += 1;
			}
		}
		
		return position;
	}
	
	@Override
	public boolean isConnected()
	{
		return hasSettingsEntry;
	}

	@Override
	public Vector getItems()
	{
		return entries;
	}

	public void setEntries(Vector newEntries)
	{
		entries = newEntries;
	}

	@Override
	public void refresh() throws Exception
	{
		Transformer transformer = TransformerFactory.newInstance().newTransformer();
		transformer.setOutputProperty(((strings[16])), ((strings[15])));
		transformer.setOutputProperty(((strings[13])), ((strings[17])));
		transformer.setOutputProperty(((strings[14])), ((strings[18])));
		StreamResult r = new StreamResult(file);
		transformer.transform(new DOMSource(document), r);
		
		if(!RemoteConfigStore.cached)
		{
			ConfigFile.upload(file);
			
			if(!(ConnectionSettings.FLAG))
				return;
		}
		
		RemoteConfigStore.uploadConfig(file);
	}
	
	public void writeDocument() throws Exception
	{
		Transformer transformer = TransformerFactory.newInstance().newTransformer();
		transformer.setOutputProperty(((strings[16])), ((strings[15])));
		transformer.setOutputProperty(((strings[13])), ((strings[17])));
		transformer.setOutputProperty(((strings[14])), ((strings[18])));
		StreamResult r = new StreamResult(file);
		transformer.transform(new DOMSource(document), r);
	}
	
	@Override
	public String resolvePath(String entryName)
	{			
		return uniqueName(entryName, 0);		
	}
	
	public String uniqueName(String name, int index)
	{					
		String baseName = name;
		int suffix = 0;
						
		while (!isNameFree(name, index))
		{
		  suffix += 1;			  
		  name = baseName + suffix;
		  
		  if ((ConnectionSettings.FLAG))
			break;  
		}
		
		return name;
	}
		
	/* (non-Javadoc)
	 * @see com.elrorio.ftpapplet.RemoteFileManager#exists(java.lang.String)
	 */
	@Override
	public boolean exists(String entryName)
	{	
		return isNameFree(entryName, 0);
	}

	private boolean isNameFree(String entryName, int index)
	{				
		boolean isFree = false;			
		
		if (!rootEntry.getName().equals(entryName))
		{
			isFree = true;
			  
			for (int i = index, n = entries.size(); i < n; i++)
			{
			  ConnectionSettings entry = (ConnectionSettings)entries.get(i);
			  	  
			  if (entry.getName().equals(entryName)) 
			  {
			    isFree = false;
			    break;
			  }
			}
		}
						
		return isFree;
	}
	
	public void setRootEnabled(boolean enabled)
	{
		if (rootEntry != null)
		{
			rootEntry.setCertEnabled(enabled);
		}
	}
	
	private static String getStartDirectory()
	{
		String dir = System.getProperty(((strings[90])));
		
		if (dir == null || dir.equals(""))
			dir = System.getProperty(((strings[91])));
		
		return dir;
	}
	
	/**
	 * The file the one-argument constructor keeps the list in.
	 */
	static File getDefaultFile()
	{
		return new File(new File(getStartDirectory()), strings[11]);
	}
	
	@Override
	public void selectItem(ConnectionSettings item)
	{
		currentEntry = item;
	}
	
	@Override
	public ConnectionSettings getSelectedItem()
	{
		return currentEntry;
	}
	
	@Override
	public ConnectionSettings findItem(String name)
	{
		ConnectionSettings item = null;
		
		for (int i = 0; i < entries.size(); i++)
		{
			ConnectionSettings entry = (ConnectionSettings) entries.get(i);
			
			if (entry.getName().equals(name))
			{				
				item = entry;
				break;
			}
		}
		
		return item;
	}
	
	private static char[] toXorChars(String str)
	{
		char[] data = str.toCharArray();
		
		if(data.length == 1)
			data[0] = (char) (data[0] ^ 86);
		
		return data;
	}
	
	private static String decodeXor(char[] data)
	{
        for(int i = 0, len = data.length; i < len; i++) 
        	data[i] = (char) (data[i] ^ (
        			(i % 5 == 0) ? 90 :
                    ((i % 5 == 1) ? 43 :
                    ((i % 5 == 2) ? 101 : 
                    ((i % 5 == 3) ? 113 : 86)))));
        	
        return new String(data).intern();
    }
	
	private static final String[] strings = { 
		decodeXor(toXorChars("")),
		decodeXor(toXorChars("")),
		decodeXor(toXorChars("")),
		decodeXor(toXorChars("")),
		decodeXor(toXorChars("")),
		decodeXor(toXorChars("")),
		decodeXor(toXorChars("")),
		decodeXor(toXorChars("")),
		decodeXor(toXorChars("")),
		decodeXor(toXorChars("")),
		decodeXor(toXorChars("")),
		decodeXor(toXorChars("")),
		decodeXor(toXorChars("")),
		decodeXor(toXorChars("")),
		decodeXor(toXorChars("")),
		decodeXor(toXorChars("")),
		decodeXor(toXorChars("")),
		decodeXor(toXorChars("")),
		decodeXor(toXorChars("")),
		decodeXor(toXorChars("")),
		decodeXor(toXorChars("")),
		decodeXor(toXorChars("")),
		decodeXor(toXorChars("")),
		decodeXor(toXorChars("")),
		decodeXor(toXorChars("")),
		decodeXor(toXorChars("")),
		decodeXor(toXorChars("")),
		decodeXor(toXorChars("")),
		decodeXor(toXorChars("")),
		decodeXor(toXorChars("")),
		decodeXor(toXorChars("")),
		decodeXor(toXorChars("")),
		decodeXor(toXorChars("")),
		decodeXor(toXorChars("")),
		decodeXor(toXorChars("")),
		decodeXor(toXorChars("")),
		decodeXor(toXorChars("")),
		decodeXor(toXorChars("")),
		decodeXor(toXorChars("")),
		decodeXor(toXorChars("")),
		decodeXor(toXorChars("")),
		decodeXor(toXorChars("")),
		decodeXor(toXorChars("")),
		decodeXor(toXorChars("")),
		decodeXor(toXorChars("")),
		decodeXor(toXorChars("")),
		decodeXor(toXorChars("")),
		decodeXor(toXorChars("")),
		decodeXor(toXorChars("")),
		decodeXor(toXorChars("")),
		decodeXor(toXorChars("")),
		decodeXor(toXorChars("")),
		decodeXor(toXorChars("")),
		decodeXor(toXorChars("")),
		decodeXor(toXorChars("")),
		decodeXor(toXorChars("")),
		decodeXor(toXorChars("")),
		decodeXor(toXorChars("")),
		decodeXor(toXorChars("")),
		decodeXor(toXorChars("")),
		decodeXor(toXorChars("")),
		decodeXor(toXorChars("")),
		decodeXor(toXorChars("")),
		decodeXor(toXorChars("")),
		decodeXor(toXorChars("")),
		decodeXor(toXorChars("")),
		decodeXor(toXorChars("")),
		decodeXor(toXorChars("")),
		decodeXor(toXorChars("")),
		decodeXor(toXorChars("")),
		decodeXor(toXorChars("")),
		decodeXor(toXorChars("")),
		decodeXor(toXorChars("")),
		decodeXor(toXorChars("")),
		decodeXor(toXorChars("")),
		decodeXor(toXorChars("")),
		decodeXor(toXorChars("")),
		decodeXor(toXorChars("")),
		decodeXor(toXorChars("")),
		decodeXor(toXorChars("")),
		decodeXor(toXorChars("")),
		decodeXor(toXorChars("")),
		decodeXor(toXorChars("")),
		decodeXor(toXorChars("")),
		decodeXor(toXorChars("")),
		decodeXor(toXorChars("")),
		decodeXor(toXorChars("")),
		decodeXor(toXorChars("")),
		decodeXor(toXorChars("")),
		decodeXor(toXorChars("")),
		decodeXor(toXorChars("")),
		decodeXor(toXorChars("")),
	};
}
