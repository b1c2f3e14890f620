package app.remote.config;

import java.util.HashMap;

/**
 * Objeto compuesto usado al analizar el archivo XML de configuración.
 */
public class XmlAttributeItem {

    /**
     * Constructor; los atributos recibidos no se conservan.
     *
     * @param argsMap Hash de atributos de la etiqueta.
     */
    public XmlAttributeItem(HashMap<String, String> argsMap) {
        super();
    }
}
