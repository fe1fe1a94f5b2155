/*
 * Asks a SOAP web service for an auto-configuration string. The manufacturer, model and API
 * version are sent as three string parameters of the given operation, and one named property is
 * read from the reply.
 */
package com.draviria.mit.sdk.dongle;

import android.support.annotation.Nullable;

import java.io.IOException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

class WebService {

  @SuppressWarnings("SpellCheckingInspection")
  private static final String URL = "https://developer.bbpos.com/bbdevservice.asmx",
      SOAP_ACTION = "http://tempuri.org/",
      NAMESPACE = "http://tempuri.org/";

  private static final String RESULT_PROP = "getAutoConfigStringResult",
      VERSION_PROP = "apiVersion", MODEL_PROP = "model", MANUFACTURER_PROP = "manf";

  /**
   * Returns null when the reply body is empty or lacks the result property. A SOAP fault is
   * rethrown as SoapFault, and transport or parsing failures propagate as IOException or
   * XmlPullParserException.
   */
  @Nullable
  static String getAutoConfigString(String manufacturer, String model, String apiVersion, String method)
      throws IOException, XmlPullParserException {
    String result = null;

    // The method argument is used both as the request element name here and as the SOAPAction
    // suffix below, so it must name the same operation in both places.
    SoapObject request = new SoapObject(NAMESPACE, method);

    PropertyInfo pMan = new PropertyInfo();
    pMan.setName(MANUFACTURER_PROP);
    pMan.setValue(manufacturer);
    pMan.setType(String.class);

    PropertyInfo pModel = new PropertyInfo();
    pModel.setName(MODEL_PROP);
    pModel.setValue(model);
    pModel.setType(String.class);

    PropertyInfo pVersion = new PropertyInfo();
    pVersion.setName(VERSION_PROP);
    pVersion.setValue(apiVersion);
    pVersion.setType(String.class);

    request.addProperty(pMan);
    request.addProperty(pModel);
    request.addProperty(pVersion);

    final int soapVersion = SoapEnvelope.VER11;
    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(soapVersion);
    // This flag tells ksoap2 to encode the request in the way .NET-style ASMX services expect.
    envelope.dotNet = true;
    envelope.setOutputSoapObject(request);

    HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
    androidHttpTransport.call(SOAP_ACTION + method, envelope);

    // The fault check must come before the cast below, because a fault body is not a SoapObject.
    if (envelope.bodyIn instanceof SoapFault) {
      throw (SoapFault) envelope.bodyIn;
    }
    if (envelope.bodyIn != null) {
      SoapObject resultSoap = (SoapObject) envelope.bodyIn;

      if (resultSoap.hasProperty(RESULT_PROP)) {
        result = resultSoap.getProperty(RESULT_PROP).toString();
      }
    }

    return result;
  }

}
