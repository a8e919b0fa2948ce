/*
 * Parses an XML byte array with a namespace-aware SAX reader and returns the result its handler
 * builds, cast to the caller's Result type.
 */
package com.cyvenor.tv.sdk.ad.parse.xml;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class GetAdInfoSAXParser<Result> {


    /**
     *
     * @param content 解析的内容
     * @return 解析的结果
     */
    public Result parser(byte[] content) throws Exception {
        // Null or empty input fails before any parser is created.
        if (content == null || content.length == 0) {
            throw new Exception("content data is null.");
        }
        InputStream is = new ByteArrayInputStream(content);
        InputSource xmlInputSource = new InputSource(is);
        //初始化
        SAXParserFactory factory = SAXParserFactory.newInstance();
        // Android's parser reports localName by default; the JAXP default (no namespaces) leaves it empty.
        factory.setNamespaceAware(true);
        // A new handler on every call, so no state carries over between parses. It serves as both
        // content and error handler.
        AdParseHandler handler = new AdParseHandler();
        try {
            SAXParser parser = factory.newSAXParser();
            XMLReader xmlReader = parser.getXMLReader();
            try {
                // Stops the reader from loading external general and parameter entities.
                xmlReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
                xmlReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            } catch (SAXException ignored) {
                // 解析器不支持这些特性时继续解析
            }
            xmlReader.setContentHandler(handler);
            xmlReader.setErrorHandler(handler);
            xmlReader.parse(xmlInputSource);
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }

        // The cast is unchecked under erasure, so a Result that does not match the handler's
        // object fails with a ClassCastException where the caller uses it.
        return (Result) handler.getResult();
    }
}
