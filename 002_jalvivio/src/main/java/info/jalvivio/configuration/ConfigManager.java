package info.jalvivio.configuration;

import info.jalvivio.util.FileSystem;

import java.io.IOException;
import java.io.StringReader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * The configuration manager. This class is used to create a
 * configuration. Standard implementation of a configuration is the
 * @see info.jalvivio.configuration.SettingsElement class.
 */
public class ConfigManager {

    /**
     * Constructor.
     */
    public ConfigManager() {
    }

    /**
     * @param config the configuration xml as a string.
     * @return the configuration element for this settings string.
     * @throws ConfigurationException if required configuration is missing or
     *         mallformed.
     */
    public ConfigElement createConfiguration(String config)
            throws ConfigurationException {
        return createConfiguration(config, null);
    }

    /**
     * The root and its sub elements.
     * 
     * @param config the configuration xml as a string.
     * @return the configuration element for this settings string. If the root
     *         is not null, the configurations are appended to the root.
     * @throws ConfigurationException if required configuration is missing or
     *         mallformed.
     */
    public ConfigElement createConfiguration(String config, ConfigElement root)
            throws ConfigurationException {
        // Document stays null only when parsing throws, and every catch rethrows, so
        // configDocument is always set by the time it is used below.
        Document configDocument = null;
        try {
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            dbf.setNamespaceAware(false);
            dbf.setValidating(false);
            // do not resolve external entities or external DTDs
            dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
            dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);

            DocumentBuilder docBuilder = dbf.newDocumentBuilder();
            StringReader configReader = new StringReader(config);
            // The string is read as characters, so any encoding named in an XML declaration inside
            // it has no effect on decoding.
            configDocument = docBuilder.parse(new InputSource(configReader));
        } catch (IOException e) {
            throw new ConfigurationException(
                    "Configuration input is invalid or missing.", e);
        } catch (ParserConfigurationException e) {
            // Only the IOException is kept as the cause; the other two failures carry only a
            // message.
            throw new ConfigurationException(
                    "Couldn't create the configuration parser.");
        } catch (SAXException e) {
            throw new ConfigurationException(
                    "Problems occured parsing the configuration file: ");
        }
        // With a null root a fresh SettingsElement is built; otherwise the given root is filled in
        // place and returned.
        if (root == null) {
            root = new SettingsElement();
        }
        // For a SettingsElement root, the name and value are overwritten but existing children are
        // kept, so loading twice into the same root adds the parsed children after the old ones.
        root.createConfiguration(configDocument.getDocumentElement());

        return root;
    }

    /**
     * @param configFileName the filename of the configuration file to load.
     * @return the configuration element for this settings string.
     * @throws ConfigurationException if required configuration is missing or
     *         mallformed.
     */
    public ConfigElement loadConfiguration(String configFileName)
            throws ConfigurationException {
        return loadConfiguration(configFileName, null);
    }

    /**
     * The root and its sub elements.
     * 
     * @param configFileName the filename of the configuration file to load.
     * @return the configuration element for this settings string. If the root
     *         is not null, the configurations are appended to the root.
     * @throws ConfigurationException if required configuration is missing or
     *         mallformed.
     */
    public ConfigElement loadConfiguration(String configFileName,
            ConfigElement root) throws ConfigurationException {
        String config = "";
        try {
            // An IOException here aborts before any parsing, so the empty initial value is never
            // passed on.
            config = FileSystem.loadTextFile(configFileName);
        } catch (IOException e) {
            throw new ConfigurationException(
                    "Couldn't load the configuration file."
                            + configFileName, e);
        }
        // Both branches end in createConfiguration(config, root), since the one-argument overload
        // passes a null root.
        if (root == null) {
            root = this.createConfiguration(config);
        } else {
            root = this.createConfiguration(config, root);
        }
        return root;
    }

    /**
     * Saves a configuration to a file.
     * 
     * @param config the configuration to save.
     * @param configFileName the filename of the file to save it to.
     * @throws ConfigurationException thrown if saving the configuration to the
     *         file failed.
     */
    public void saveConfiguration(SettingsElement config, String configFileName)
            throws ConfigurationException {
        // serialize() writes no XML declaration; the string overload adds it.
        String fileContents = config.serialize();
        saveConfiguration(fileContents, configFileName);
    }

    /**
     * Saves a configuration contents to a file. The file is saved with an xml
     * header at the top of it.
     * 
     * @param config the configuration xml to save.
     * @param configFileName the filename of the file to save it to.
     * @throws ConfigurationException thrown if saving the configuration to the
     *         file failed.
     */
    public void saveConfiguration(String config, String configFileName)
            throws ConfigurationException {
        // The declaration names UTF-8, but the bytes written depend on FileSystem.saveFile.
        String fileContents = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
                + config;
        try {
            FileSystem.saveFile(configFileName, fileContents);
        } catch (IOException e) {
            throw new ConfigurationException(
                    "Couldn't save the configuration file." + configFileName, e);
        }
    }
}
