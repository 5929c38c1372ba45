/*
 * Parses XML with SAX into a Doc, which maps path-like uppercase keys to lists of elements that
 * hold each element's name and text. The constructor builds one namespace-aware XMLReader and
 * registers the inner handler for the content, DTD, entity and error callbacks. Each readXML call
 * puts a fresh Doc in the shared mDoc field, and the handler fills it as callbacks arrive.
 * startElement derives the key from the current parent, and endElement files the element under its
 * key and restores the parent from a stack. Any exception during parsing makes readXML return null
 * instead of a partial Doc.
 */
package net.obletor.android.xml;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.Serializable;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Stack;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

/**
 * XML解析类，使用SAX API解析XML，
 * 但会把全部XML数据存储在内存中（Doc），数据量大时非常耗内存
 *
 */
public class XMLSaxParser 
{

    /**
     * Stays null if the factory fails in the constructor; parse then throws a
     * NullPointerException, which readXML catches, so it returns null.
     */
    private XMLReader mXMLReader = null;
    /**
     * The handler writes into this field, and each readXML call replaces it, so one instance can
     * run only one parse at a time.
     */
    private Doc mDoc=null;

    public XMLSaxParser()
    {
    	XMLContentHandler dataHandler = new XMLContentHandler();
        try 
        {
			SAXParserFactory mSAXParserFactory=SAXParserFactory.newInstance();
			// startElement names each element by its localName, which only a namespace-aware parser fills.
			mSAXParserFactory.setNamespaceAware(true);
			mXMLReader=mSAXParserFactory.newSAXParser().getXMLReader();
	        mXMLReader.setDTDHandler(dataHandler);  
	        mXMLReader.setContentHandler(dataHandler);  
	        mXMLReader.setEntityResolver(dataHandler);  
	        mXMLReader.setErrorHandler(dataHandler);
		} 
        catch (Exception e) 
        {
			e.printStackTrace();
		}
    }

	public Doc readXML(InputStream iXMLStream)
	{
    	mDoc=new Doc();
		try
		{
			InputSource iXMLSource=new InputSource(iXMLStream);
			iXMLSource.setEncoding("UTF-8");

			mXMLReader.parse(iXMLSource);
		}
		catch (Exception e) 
		{
			e.printStackTrace();
			mDoc=null;
		}
		return mDoc;
	}

	public Doc readXML(String iXMLContent)
	{
    	mDoc=new Doc();
		try
		{
			InputSource iXMLSource=new InputSource(new ByteArrayInputStream(iXMLContent.getBytes()));
			iXMLSource.setEncoding("UTF-8");

			mXMLReader.parse(iXMLSource);
		}
		catch (Exception e) 
		{
			e.printStackTrace();
			mDoc=null;
		}
		return mDoc;
	}
	
	/**
	 * Builds a new parser for each call, so calls share no state; returns null when parsing fails.
	 */
	public static Doc getSaxData(String xml)
	{
		return new XMLSaxParser().readXML(xml);

	}
	
	/**
	 * 继承于SAX API中为方便开发人员所创建的类DefaultHandler，对DefaultHandler中的方法（回调函数）进行重载
	 * 1、startDocument()方法：开始解析文档时，执行此方法
	 * 2、startElement()方法：当遇到XML开始元素时，执行此方法
	 * 3、characters()方法:当遇到XML字符元素时，执行此方法
	 * 4、endElement()方法：当遇到XML结束元素时，执行此方法
	 *
	 */
	private class XMLContentHandler extends DefaultHandler 
    {
    	/**
    	 * Holds the ancestors of mElement; the root is never pushed, so the stack is empty while
    	 * the root is current.
    	 */
    	private Stack<Doc.Element> mElementStack;
        private Doc.Element mElement;
		@Override
		public void startDocument() throws SAXException 
		{
			// A parse that failed midway never reached endDocument; its last element must not
			// become the parent of this document's root.
			mElement=null;
			mElementStack=new Stack<Doc.Element>();
		}

		@Override
		public void endDocument() throws SAXException 
		{
			mElement=null;
			mElementStack=null;
		
		}

		@Override
		public void startElement(String uri, String localName, String name,
				Attributes attributes) throws SAXException 
		{
			String elementNameExt="";
			// Only the root has no current element, so its prefix is empty and its key is just its
			// uppercase name.
			if(mElement!=null)
			{
				elementNameExt=mElement.getExtendKey();
				// A parent at index 0 adds only a dot; a later one adds its index, so children of
				// the second USER get the prefix USERLIST.USER[1].
				if(mElement.getIndex()==0)
				{
					elementNameExt+=".";
				}
				else
				{
					elementNameExt+="["+mElement.getIndex()+"]"+".";
				}
				mElementStack.push(mElement);
			}
			mElement=mDoc.newElement();
			mElement.setName(localName);
			mElement.setExtendKey(elementNameExt+localName.toUpperCase());
			// The index counts same-key elements already closed, because the list exists only
			// after the first one's endElement: the first gets 0, and the second sees a list of
			// size 1 and gets 1.
			ArrayList<Doc.Element> pElements=mDoc.getHashMap().get(mElement.getExtendKey());
			if(pElements!=null)
			{
				mElement.setIndex(pElements.size());
			}
		}

		@Override
		public void endElement(String uri, String localName, String name)
				throws SAXException 
		{
			String Key=mElement.getExtendKey();
			// Index 0 starts the list for this key; later elements append to the list the first
			// one stored.
			if(mElement.getIndex()==0)
			{
				ArrayList<Doc.Element> mElements=new ArrayList<Doc.Element>();
				mElements.add(mElement);
				mDoc.getHashMap().put(Key,mElements);
			}
			else
			{
				ArrayList<Doc.Element> mElements=mDoc.getHashMap().get(Key);
				mElements.add(mElement);
			}
			// After the root closes the stack is empty, so mElement stays on the root until
			// endDocument clears it.
			if(!mElementStack.isEmpty())
			{
				mElement=mElementStack.pop();
			}
		}

		@Override
		public void characters(char[] ch, int start, int length)
				throws SAXException 
		{
			// SAX may split one text run over several calls, so setValue appends. Text and
			// whitespace between child elements also go into the parent, because the parent is
			// current again after each child ends.
			mElement.setValue(String.valueOf(ch, start, length));
		}

		@Override
		public void error(SAXParseException e) throws SAXException 
		{
			// DefaultHandler.error does nothing, so recoverable errors are only printed and
			// parsing goes on; fatal errors still throw from the inherited fatalError.
			super.error(e);
			e.printStackTrace();
		}

		/**
		 * 外部实体一律解析为空内容，不加载外部资源
		 */
		@Override
		public InputSource resolveEntity(String publicId, String systemId)
				throws SAXException 
		{
			// SAX also asks here for the external DTD subset, so its declarations are never read
			// either.
			return new InputSource(new StringReader(""));
		}

    }
	
	/**
	 * Doc用来存储XML数据，它包含一个内部类Element：
	 *Doc类：
	 *	有一个属性HashMap，
	 *	用来存储<Key,具有该Key的Element列表>的对应关系
	 *	Key生成规则：父元素的Key + "." + 元素名（大写）；
	 *	如果父元素不是其Key对应列表中的第一个元素，
	 *	则在父元素的Key后加上"[父元素在列表中的序号]"。
	 *	同一父元素下的同名元素使用相同的Key，按顺序存放在同一个列表中。
	 *	
	 *	例子:
	 *	<UserList>
	 *		<User><Name>a</Name></User>
	 *		<User><Name>b</Name></User>
	 *	</UserList>
	 *	<UserList>			对应的Key为  USERLIST
	 *	第一个<User>		对应的Key为  USERLIST.USER，序号为0
	 *	其中的<Name>		对应的Key为  USERLIST.USER.NAME
	 *	第二个<User>		对应的Key为  USERLIST.USER，序号为1
	 *	其中的<Name>		对应的Key为  USERLIST.USER[1].NAME
	 *
	 *内部类Element：
	 *	1、属性包括mName、mValue、mExtendKey、mIndex
	 *
	 *	2、方法:
	 *	（1）get(String Name)，从HashMap中获得名为Name的子元素列表
	 *	（2）getValue()，获得Element对应的字符串
	 *	
	 */
    public static class Doc implements Serializable
    {

		private static final long serialVersionUID = 1L;

		public Doc()
		{
			mHashMap=new HashMap<String,ArrayList<Element>>();
		}

		/**
		 * A non-static inner class, so get can read the owning Doc's map; the handler can call the
		 * private setters because both classes are nested in XMLSaxParser.
		 */
		public class Element implements Serializable
		{
			private String mName=null;
			private String mValue=null;
			private String mExtendKey=null;
			private int mIndex=0;

			public Element()
			{

			}

			private void setName(String iName)
			{
				mName=iName;
			}

			public String getName()
			{
				return mName;
			}

			private void setValue(String iValue)
			{
				// Starts from an empty string only on the first text, so an element that never
				// receives text keeps a null value.
				if(mValue==null)
				{
					mValue="";
				}
				mValue+=iValue;
			}

			public String getValue()
			{
				return mValue;
			}

			private void setExtendKey(String iExtendKey)
			{
				mExtendKey=iExtendKey;
			}

			private String getExtendKey()
			{
				return mExtendKey;
			}

			private void setIndex(int iIndex)
			{
				mIndex=iIndex;
			}

			private int getIndex()
			{
				return mIndex;
			}

			/**
			 * Rebuilds the key that startElement gave this element's children. For example, the
			 * second USER (key USERLIST.USER, index 1) calling get("name") looks up
			 * USERLIST.USER[1].NAME; the result is null when no such child was closed.
			 */
			public ArrayList<Element> get(String iName)
			{
				String tExtendKey=mExtendKey;
				if(mIndex>0)
				{
					tExtendKey+="["+String.valueOf(mIndex)+"]";
				}
				tExtendKey+="."+iName.toUpperCase();
				return mHashMap.get(tExtendKey);
			}

		}

		private HashMap<String,ArrayList<Element>> mHashMap=null;

		/**
		 * @return the mapping between key and elements
		 */
		private HashMap<String,ArrayList<Element>> getHashMap()
		{
			return mHashMap;
		}

		public Element newElement()
		{
			return new Element();
		}

		public ArrayList<Element> getElement(String iName)
		{
			// Expects a full key, not a bare name: getElement("UserList.User") returns both USER
			// elements of the example, while getElement("User") finds them only if User is the
			// root.
			return mHashMap.get(iName.toUpperCase());
		}
    }
}
