package com.draviria.mit.sdk.network.to;

import android.support.annotation.NonNull;

import com.draviria.mit.sdk.PaymentProcessor;
import com.draviria.mit.sdk.network.crypto.AES;
import com.draviria.mit.sdk.network.log.RequestLog;
import com.draviria.mit.sdk.system.Info;

import java.io.InputStream;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Order;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;
import org.simpleframework.xml.stream.Format;

/**
 * Models the basic structure for all transfer objects to be submitted and received from the API. Implementations of
 * this class manage a class-specific serializer to an XML format compliant to the API declaration.
 */
public abstract class BaseTO {

    private final HardwareTO mHardware;

    public BaseTO() {
        mHardware = null;
    }

    public BaseTO(@NonNull Info info) {
        mHardware = new HardwareTO(info);
    }

    public BaseTO(HardwareTO hardware) {
        mHardware = hardware;
    }

    /**
     * Serializes the TO using SimpleXML into a string.
     */
    public String toXml() throws Exception {
        Serializer serializer = new Persister(new Format(0));
        StringWriter xml = new StringWriter();
        serializer.write(this, xml);
        return xml.toString();
    }

    /**
     * Generate an XML with the data values enclosed into a data XML nested tag.
     *
     * @return A {@link String} containing the interest data in XML, i.e. {@code <data1>XML DATA</data1>}.
     */
    public String toXmlDataWrapped() throws Exception {
        String wrapped = "<data1>xml=" + toXml() + "</data1>";
        if (mHardware != null) {
            wrapped += mHardware.toXml();
        }
        return wrapped;
    }

    /**
     * Encodes the XML serialized data using AES and enclosed into the data XML tag.
     *
     * The {@linkplain #toXmlDataWrapped()} is called to generate the XML that will be encrypted.
     *
     * @param action The code describing the api action.
     * @return A string formatted as {@code xml=<mpgs><action>ACTION</action><datas>ENCODED_XML_RAW</datas></mpgs>}
     */
    public String toRequestBody(int action, RequestLog log) throws Exception {
        Mpgs mpgs = new Mpgs(action, AES.encrypt_AES(toXmlDataWrapped(), log));
        return "xml=" + mpgs.toXml();
    }

    public static <T extends BaseTO> T unmarshall(Class<? extends T> type, String xml) throws Exception {
        Serializer serializer = new Persister();
        return serializer.read(type, xml);
    }

    public static <T extends BaseTO> T unmarshall(Class<? extends T> type, InputStream xml) throws Exception {
        Serializer serializer = new Persister();
        return serializer.read(type, xml);
    }

    /**
     * @see #toRequestBody(int, RequestLog)
     */
    @Root(name = "mpgs")
    @Order(elements = { "action", "datas" })
    public static class Mpgs extends BaseTO {

        @Element(name = "action")
        public String action;

        @Element(name = "datas")
        public String data;

        public Mpgs(int action, String data) {
            this.action = String.valueOf(action);
            this.data = data;
        }

    }

    /**
     * Represents the hardware status and location of the merchant device.
     */
    @Root(name = "data2")
    @Order(elements = { "serial", "device", "model", "so", "appVersion", "geo", "batteryLevelDevice",
            "signalLevel", "signalType", "batteryLevelCardReader", "phoneNumber", "deviceTimeStamp",
            "jailBreak", "deviceTradeMark", "tpvTradeMark" })
    public static class HardwareTO extends BaseTO {

        private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.US);

        @Element(name = "serial", required = false)
        public String serial;

        @Element(name = "device", required = false)
        public String device;

        @Element(name = "model", required = false)
        public String deviceModel;

        @Element(name = "so", required = false)
        public String deviceAndroidVersion;

        @Element(name = "appVersion", required = false)
        public String appVersion;

        @Element(name = "geo", required = false)
        public String deviceLocation;

        @Element(name = "batteryLevelDevice", required = false)
        public int deviceBatteryLevel;

        @Element(name = "batteryLevelCardReader", required = false)
        public int dongleBatteryLevel;

        @Element(name = "signalLevel", required = false)
        public int deviceSignalLevel;

        @Element(name = "signalType", required = false)
        public String deviceSignalType;

        @Element(name = "phoneNumber", required = false)
        public String devicePhoneNumber;

        @Element(name = "deviceTimeStamp", required = false)
        public String deviceTimestamp;

        @Element(name = "jailBreak", required = false)
        public int deviceJailbreak;

        @Element(name = "deviceTradeMark", required = false)
        public String deviceTrademark;

        @Element(name = "tpvTradeMark")
        public String dongleTrademark;

        @Element(name = "maskedPan", required = false)
        public String maskedPan;

        // Attributes sent with fixed values
        @Element(name = "rewardsAction")
        public String rewardsAction;

        @Element(name = "rewards")
        public int rewards;

        @Element(name = "vip")
        public int vip;

        public HardwareTO(Info info) {
            this.device = "2";
            this.dongleTrademark = "ANYWHERECOMMERCE";
            this.rewards = 0;
            this.rewardsAction = "null";
            this.vip = 0;
            this.serial = nullString(info.device.getSerial());
            this.deviceModel = info.device.getModel();
            this.deviceAndroidVersion = info.device.getOsVersion();
            this.appVersion = info.app.getVersion();
            this.deviceLocation = info.location.getCoordinates();
            this.deviceBatteryLevel = info.device.getBatteryLevel();
            this.deviceSignalLevel = info.device.getSignalStrength();
            this.deviceSignalType = info.device.getSignalType();
            this.devicePhoneNumber = nullString(info.device.getPhoneNumber());
            this.deviceTimestamp = DATE_FORMAT.format(new Date());
            this.deviceJailbreak = info.root.isDeviceRooted() ? 1 : 0;
            this.deviceTrademark = info.device.getModel();
            if (info.dongle != null) {
                this.dongleBatteryLevel = info.dongle.batteryPercentage;
            }
        }

        public HardwareTO(Info info, @NonNull PaymentProcessor.PaymentParams params) {
            this(info);
            this.maskedPan = params.getMaskedPan();
        }

        private static String nullString(String str) {
            return str == null ? "null" : str;
        }

    }

}
