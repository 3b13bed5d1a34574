/*
 * Builds and sends SOAP 1.1 requests with ksoap2. A client holds the action, method, namespace and
 * endpoint, and collects string parameters through addParameter. One of three execute methods then
 * turns those parameters into a request object, wraps it in an envelope and posts it over HTTP.
 * The execute methods share these steps and differ only in what they return: the whole envelope,
 * just the inbound body, or nothing. Each call consumes and clears the parameters, so one client
 * can be reused by adding a fresh set before every call.
 */
package com.obvemex.utils;

import com.zenbetra.utils.network.KeyValue;

import java.util.Vector;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.kxml2.kdom.Element;
import org.kxml2.kdom.Node;

public class SoapClient
{
    private String soapAction;
    private String methodName;
    private String namespace;
    private String uri;
    /**
     * Ordered name/value pairs for the next call. The field stays null until addParameter or
     * setParameters runs, and the execute methods treat null as no parameters.
     */
    private Vector<KeyValue> parameters;
    /**
     * Boxed, so a null passed to the six-argument constructor or to setDotNet makes the execute
     * methods throw NullPointerException when they copy it into the envelope.
     */
    private Boolean dotNet = false;
    private boolean isAuth = false;

    public SoapClient(String soapAction, String methodname, String namespace, String uri, Boolean dotNet, boolean hasAuth)
    {
        this.setSoapAction(soapAction);
        this.setMethodName(methodname);
        this.setNamespace(namespace);
        this.setUri(uri);
        this.setDotNet(dotNet);
        this.setAuth(hasAuth);
    }

    /**
     * Leaves dotNet and isAuth at their false defaults.
     */
    public SoapClient(String soapAction, String methodName, String namespace, String uri)
    {
        this.setSoapAction(soapAction);
        this.setMethodName(methodName);
        this.setNamespace(namespace);
        this.setUri(uri);
    }

    public String getSoapAction()
    {
        return soapAction;
    }

    public void setSoapAction(String soapAction)
    {
        this.soapAction = soapAction;
    }

    public String getMethodName()
    {
        return methodName;
    }

    public void setMethodName(String methodname)
    {
        this.methodName = methodname;
    }

    public String getNamespace()
    {
        return namespace;
    }

    public void setNamespace(String namespace)
    {
        this.namespace = namespace;
    }

    public String getUri()
    {
        return uri;
    }

    public void setUri(String uri)
    {
        this.uri = uri;
    }

    public Vector<KeyValue> getParameters()
    {
        return parameters;
    }

    /**
     * Stores the caller's Vector itself, so the next execute call clears that same Vector.
     */
    public void setParameters(Vector<KeyValue> parameters)
    {
        this.parameters = parameters;
    }

    public Boolean getDotNet()
    {
        return dotNet;
    }

    public void setDotNet(Boolean dotNet)
    {
        this.dotNet = dotNet;
    }

    /**
     * Creates the Vector on first use. Duplicate names are not merged: each pair is appended in
     * order and becomes a separate request property.
     */
    public void addParameter(String parameterName, String parameterValue)
    {
        if (getParameters() == null)
        {
            parameters = new Vector<KeyValue>();
        }

        getParameters().addElement(new KeyValue(parameterName, parameterValue));
    }

    @SuppressWarnings("static-access")
    public SoapSerializationEnvelope executeCallResponse() throws Exception
    {
        SoapObject request = new SoapObject(this.getNamespace(), this.getMethodName());
        if (this.getParameters() != null)
        {
            for (KeyValue property : this.getParameters())
            {
                String parameter = property.getKey();
                String value = property.getValue();
                request.addProperty(parameter, value);
            }
            // Clearing here makes the next call on this client start empty, so values must be
            // added again for each request.
            this.getParameters().clear();
        }

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        // Unboxing happens here, which is where a null dotNet fails.
        envelope.dotNet = this.getDotNet();

        // With isAuth set, exactly one outgoing header is sent, the element built by
        // buildAuthHeader.
        if (isAuth())
        {
            envelope.headerOut = new Element[1];
            envelope.headerOut[0] = buildAuthHeader();
        }
        envelope.setOutputSoapObject(request);
        // A new transport is created for each call, bound to whatever uri is set at that moment.
        HttpTransportSE androidHttpTransport = new HttpTransportSE(this.getUri());
        androidHttpTransport.call(this.getSoapAction(), envelope);

        return envelope;
    }

    @SuppressWarnings("static-access")
    public SoapObject executeCallToSoap() throws Exception
    {
        SoapObject request = new SoapObject(this.getNamespace(), this.getMethodName());
        if (this.getParameters() != null)
        {
            for (KeyValue property : this.getParameters())
            {
                String parameter = property.getKey();
                String value = property.getValue();
                request.addProperty(parameter, value);
            }
            this.getParameters().clear();
        }

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = this.getDotNet();

        if (isAuth())
        {
            envelope.headerOut = new Element[1];
            envelope.headerOut[0] = buildAuthHeader();
        }
        envelope.setOutputSoapObject(request);
        HttpTransportSE androidHttpTransport = new HttpTransportSE(this.getUri());
        androidHttpTransport.call(this.getSoapAction(), envelope);

        return (SoapObject) envelope.bodyIn;
    }

    @SuppressWarnings("static-access")
    public void executeCall() throws Exception
    {
        SoapObject request = new SoapObject(this.getNamespace(), this.getMethodName());
        if (this.getParameters() != null)
        {
            for (KeyValue property : this.getParameters())
            {
                String parameter = property.getKey();
                String value = property.getValue();
                request.addProperty(parameter, value);
            }
            this.getParameters().clear();
        }

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = this.getDotNet();

        if (isAuth())
        {
            envelope.headerOut = new Element[1];
            envelope.headerOut[0] = buildAuthHeader();
        }
        envelope.setOutputSoapObject(request);
        HttpTransportSE androidHttpTransport = new HttpTransportSE(this.getUri());
        androidHttpTransport.call(this.getSoapAction(), envelope);

    }

    /**
     * Builds an AuthHeader element with one sessionkey child that holds a text node. Both elements
     * use AppConstant.SOAP_NAME_SPACE rather than this client's namespace, and the method is
     * static, so it reads no per-client state.
     */
    private static Element buildAuthHeader()
    {
        Element authHeader = new Element().createElement(AppConstant.SOAP_NAME_SPACE, "AuthHeader");
        Element sessionKey = new Element().createElement(AppConstant.SOAP_NAME_SPACE, "sessionkey");

        sessionKey.addChild(Node.TEXT, "YOUR_SESSION_KEY");
        authHeader.addChild(Node.ELEMENT, sessionKey);
        return authHeader;
    }

    public boolean isAuth()
    {
        return isAuth;
    }

    /**
     * Read at send time, so a change affects only calls made after it.
     */
    public void setAuth(boolean isAuth)
    {
        this.isAuth = isAuth;
    }

}
