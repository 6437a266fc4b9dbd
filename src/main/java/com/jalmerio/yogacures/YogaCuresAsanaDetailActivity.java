/*
 * Shows one asana chosen from a disease's asana list: its title, a drawable named asana_ plus the
 * id, and an HTML page from assets. The previous and next buttons move a 1-based position through
 * the disease's asanalist elements in the diseases resource and re-render the page. The favourite
 * button toggles the asana's id in favourites.xml in the app's files directory, creating the file
 * on first use. generatePage reads that file to show the matching icon. onCreate counts the
 * disease's asanalist entries once, and generatePage compares position against that count to
 * enable or disable the buttons.
 */
package com.jalmerio.yogacures;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.util.Xml;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.TransformerFactoryConfigurationError;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;
import org.xmlpull.v1.XmlSerializer;

public class YogaCuresAsanaDetailActivity extends Activity {

    /************/
    /* Tag TAG */
    /**********/
    private static final String TAG = YogaCuresAsanaDetailActivity.class.getSimpleName();

    /*********************/
    /* Global Variables */
    /*******************/
    private final XMLParser parser = new XMLParser(this);
    /**
     * This is the current asana id, replaced on every prev/next step. It drives the title lookup,
     * the favourite entry, the image and the HTML page.
     */
    private String detailId = null;
    private String parentId = null;
    /**
     * position is the 1-based index of the current asana among the disease's asanalist elements.
     * numberOfAsana is its upper bound.
     */
    private int position = 0;
    private int numberOfAsana = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.asana_detail);

        // get value passed by intent
        String title = getIntent().getExtras().getString("TITLE");
        detailId = getIntent().getExtras().getString("ID");
        // getInt gives 0 if POSITION is missing. Position 0 matches neither the first nor the last
        // check in generatePage, so both buttons would be enabled unless the count is also 0.
        position = getIntent().getExtras().getInt("POSITION");
        parentId = getIntent().getExtras().getString("PARENT_ID");

        // get number of asanas in disease
        Document diseaseDoc = parser.getDomElementFromResource(R.raw.diseases);
        try {
            XPath xPath = XPathFactory.newInstance().newXPath();
            // The leading // matches diseaselist at any depth. A disease with three asanalist
            // children gives a count of 3.
            String expression = "//diseaselist/disease[id='" + parentId + "']/asanalist";
            NodeList nl = (NodeList) xPath.evaluate(expression, diseaseDoc, XPathConstants.NODESET);
            // This must be set before generatePage runs, since the button states depend on it. If
            // evaluation throws, it stays 0.
            numberOfAsana = nl.getLength();
        } catch (XPathExpressionException e) {
            e.printStackTrace();
        }

        // generatePage reads detailId and position, so the extras must be read first.
        generatePage(title);

        Log.i(TAG, "Activity created" + numberOfAsana);
    }

    /**
     * Action to be performed when Previous Button is Pressed
     *
     * @param v View
     */
    public void prevButtonOnClick(View v) {
        Log.i(TAG, "Previous button pressed");

        Document diseaseDoc = parser.getDomElementFromResource(R.raw.diseases);
        Document asanaDoc = parser.getDomElementFromResource(R.raw.asanas);

        try {
            XPath xPath = XPathFactory.newInstance().newXPath();
            // Decrement before building the expression. For example, from position 3 the query
            // becomes asanalist[2]/asana, the second entry. generatePage disables this button at
            // position 1.
            --position; // decrement position

            String expression = "//diseaselist/disease[id='" + parentId + "']/asanalist["
                    + position + "]/asana";
            // String evaluation yields "" when no asanalist exists at that index.
            detailId = xPath.evaluate(expression, diseaseDoc);

            // The new id's title comes from the asanas resource. generatePage then refreshes the
            // buttons, favourite icon, image and HTML for that id.
            String title = xPath.evaluate("/asanalist/asana[id='" + detailId + "']/title", asanaDoc);
            generatePage(title);

        } catch (XPathExpressionException e) {
            e.printStackTrace();
        }
    }

    /**
     * Action to be performed when Next Button is Pressed
     *
     * @param v View
     */
    public void nextButtonOnClick(View v) {
        Log.i(TAG, "Next button pressed");

        Document diseaseDoc = parser.getDomElementFromResource(R.raw.diseases);
        Document asanaDoc = parser.getDomElementFromResource(R.raw.asanas);

        try {
            XPath xPath = XPathFactory.newInstance().newXPath();
            // This mirrors the previous step upward. generatePage disables this button once
            // position equals numberOfAsana.
            ++position; // increment position

            String expression = "//diseaselist/disease[id='" + parentId + "']/asanalist["
                    + position + "]/asana";
            detailId = xPath.evaluate(expression, diseaseDoc);

            String title = xPath.evaluate("/asanalist/asana[id='" + detailId + "']/title", asanaDoc);
            generatePage(title);

        } catch (XPathExpressionException e) {
            e.printStackTrace();
        }
    }

    /**
     * Action to be performed when Favourite Button is pressed
     *
     * @param v View
     */
    public void favButtonOnClick(View v) {
        Log.i(TAG, "Favourite button pressed");

        ImageButton favbtn = (ImageButton) findViewById(R.id.imgbtn_fav);
        // The file lives in the app's internal files directory. generatePage builds the same path.
        String xmlFileName = v.getContext().getFilesDir().getPath() + "/favourites.xml";

        Log.i(TAG, "Favourites file - " + xmlFileName);

        File newxmlfile = new File(xmlFileName);

        // On first use the file is written fresh with only this asana, so the first tap always
        // adds.
        if (!newxmlfile.exists()) { // if file doesn't exist
            try {
                newxmlfile.createNewFile(); // create new file
            } catch (IOException e) {
                e.printStackTrace();
            }

            // we have to bind the new file with a FileOutputStream
            FileOutputStream fileos = null;
            try {
                fileos = new FileOutputStream(newxmlfile);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }

            // we create a XmlSerializer in order to write xml data
            XmlSerializer serializer = Xml.newSerializer();
            try {
                // we set the FileOutputStream as output for the serializer, using UTF-8 encoding
                serializer.setOutput(fileos, "UTF-8");
                // Write <?xml declaration with encoding (if encoding not null) and standalone
                // flag (if standalone not null)
                serializer.startDocument(null, true);
                // The resulting shape is list, then asana, then id holding the asana's id. This is
                // the shape the //list/asana[id='...'] queries below and in generatePage expect.
                serializer.startTag(null, "list");
                serializer.startTag(null, "asana");
                serializer.startTag(null, "id");
                serializer.text(detailId);
                serializer.endTag(null, "id");
                serializer.endTag(null, "asana");
                serializer.endTag(null, "list");
                serializer.endDocument();

                // write xml data into the FileOutputStream
                serializer.flush();
                // finally we close the file stream
                fileos.close();
            } catch (Exception e) {
                e.printStackTrace();
                // Nothing was saved, so the button and the toast must not say it was added.
                return;
            }

            favbtn.setImageResource(R.drawable.ic_favourite);
            Toast.makeText(v.getContext(), "Successfully added to Favourites", Toast.LENGTH_SHORT)
                    .show();
        } else { // if file exists
            // When the file exists, it is parsed and toggled: every entry with this id is removed
            // if any are found, otherwise one entry is appended.
            DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
            DocumentBuilder documentBuilder = null;
            Document document = null;
            try {
                documentBuilder = documentBuilderFactory.newDocumentBuilder();
                document = documentBuilder.parse(newxmlfile);
            } catch (ParserConfigurationException e) {
                e.printStackTrace();
            } catch (SAXException e) {
                e.printStackTrace();
                // An empty or cut-short file starts again as an empty list, so this tap adds.
                document = documentBuilder.newDocument();
                document.appendChild(document.createElement("list"));
            } catch (IOException e) {
                e.printStackTrace();
            }

            XPathFactory xPathfactory = XPathFactory.newInstance();
            XPath xpath = xPathfactory.newXPath();

            /* Find existing asanas */
            NodeList nl = null;
            try {
                // This selects all asana entries whose id child equals detailId, so duplicate
                // entries are found together.
                nl = (NodeList) xpath.evaluate("//list/asana[id='" + detailId + "']", document,
                        XPathConstants.NODESET);
            } catch (XPathExpressionException e) {
                e.printStackTrace();
            }

            if (nl.getLength() > 0) {
                // Each match is detached from its own parent, so every duplicate is cleared in a
                // single tap.
                for (int i = 0; i < nl.getLength(); i++) {
                    Node node = nl.item(i);
                    Node parent = node.getParentNode();
                    parent.removeChild(node);
                }

                // The whole modified document is serialised back over the same file path,
                // replacing its previous contents.
                DOMSource source = new DOMSource(document);
                TransformerFactory transformerFactory = TransformerFactory.newInstance();
                Transformer transformer = null;
                try {
                    transformer = transformerFactory.newTransformer();
                } catch (TransformerConfigurationException e) {
                    e.printStackTrace();
                }
                StreamResult result = new StreamResult(xmlFileName);
                try {
                    transformer.transform(source, result);
                } catch (TransformerException e) {
                    e.printStackTrace();
                }

                favbtn.setImageResource(R.drawable.ic_favourite_none);
                Toast.makeText(v.getContext(), "Successfully removed from Favourites",
                        Toast.LENGTH_SHORT).show();
            } else {
                try {
                    // The new entry is appended as the last child of whatever the root element is.
                    Element rootElement = document.getDocumentElement();
                    Element asana = document.createElement("asana");
                    rootElement.appendChild(asana);
                    Element id = document.createElement("id");
                    id.appendChild(document.createTextNode(detailId));
                    asana.appendChild(id);

                    DOMSource source = new DOMSource(document);
                    TransformerFactory transformerFactory = TransformerFactory.newInstance();
                    Transformer transformer = transformerFactory.newTransformer();
                    StreamResult result = new StreamResult(xmlFileName);
                    transformer.transform(source, result);
                } catch (DOMException e) {
                    e.printStackTrace();
                } catch (TransformerConfigurationException e) {
                    e.printStackTrace();
                } catch (TransformerFactoryConfigurationError e) {
                    e.printStackTrace();
                } catch (TransformerException e) {
                    e.printStackTrace();
                }

                favbtn.setImageResource(R.drawable.ic_favourite);
                Toast.makeText(v.getContext(), "Successfully added to Favourites",
                        Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Function to generate page once data (Title, value of Position) is available.
     *
     * @param title String
     */
    public void generatePage(String title) {
        // This is called from onCreate and after every prev/next step. It rebuilds the title,
        // button states, favourite icon, image and HTML from detailId and position.
        setTitle(title);

        // set state of buttons
        ImageButton prevbtn = (ImageButton) findViewById(R.id.imgbtn_prev);
        ImageButton nextbtn = (ImageButton) findViewById(R.id.imgbtn_next);
        // The single-asana case must come first, or the position == 1 branch would enable next.
        // With numberOfAsana 3: position 1 disables prev, 2 enables both, 3 disables next.
        if (position == 1 && position == numberOfAsana) {
            prevbtn.setEnabled(false);
            prevbtn.setImageResource(R.drawable.ic_previous_none);
            nextbtn.setEnabled(false);
            nextbtn.setImageResource(R.drawable.ic_next_none);
        } else if (position == 1) {
            prevbtn.setEnabled(false);
            prevbtn.setImageResource(R.drawable.ic_previous_none);
            nextbtn.setEnabled(true);
            nextbtn.setImageResource(R.drawable.ic_next);
        } else if (position == numberOfAsana) {
            prevbtn.setEnabled(true);
            prevbtn.setImageResource(R.drawable.ic_previous);
            nextbtn.setEnabled(false);
            nextbtn.setImageResource(R.drawable.ic_next_none);
        } else {
            prevbtn.setEnabled(true);
            prevbtn.setImageResource(R.drawable.ic_previous);
            nextbtn.setEnabled(true);
            nextbtn.setImageResource(R.drawable.ic_next);
        }

        File xmlfile = new File(this.getFilesDir().getPath() + "/favourites.xml");

        ImageButton favbtn = (ImageButton) findViewById(R.id.imgbtn_fav);

        // setting state of fav button
        if (xmlfile.exists()) {
            try {
                DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory
                        .newInstance();
                DocumentBuilder documentBuilder = documentBuilderFactory.newDocumentBuilder();
                Document document = documentBuilder.parse(xmlfile);

                XPathFactory xPathfactory = XPathFactory.newInstance();
                XPath xpath = xPathfactory.newXPath();
                NodeList nl = (NodeList) xpath.evaluate("//list/asana[id='" + detailId + "']",
                        document, XPathConstants.NODESET);

                // Any entry with this id, even a duplicate, shows the filled icon.
                if (nl.getLength() > 0) {
                    favbtn.setImageResource(R.drawable.ic_favourite);
                } else {
                    favbtn.setImageResource(R.drawable.ic_favourite_none);
                }
            } catch (XPathExpressionException e) {
                e.printStackTrace();
            } catch (ParserConfigurationException e) {
                e.printStackTrace();
            } catch (SAXException e) {
                // If parsing or the query fails, favbtn is left showing whatever the previous page
                // set.
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            favbtn.setImageResource(R.drawable.ic_favourite_none);
        }

        // setting the image
        ImageView imageView = (ImageView) findViewById(R.id.image_detail);
        try {
            // For detailId "12" this looks up drawable asana_12. getIdentifier returns 0 when no
            // such drawable exists, and getDrawable(0) throws Resources.NotFoundException, which
            // the catch turns into an empty image.
            int imageId = getResources().getIdentifier("drawable/asana_" + detailId, "drawable",
                    getPackageName());

            imageView.setImageDrawable(getResources().getDrawable(imageId));
        } catch (Resources.NotFoundException e) {
            imageView.setImageDrawable(null);
        }

        // load an html file onto the webview
        WebView webView = (WebView) findViewById(R.id.html_detail);
        // For detailId "12" this loads asanas/12.html from the app's assets.
        String url = "file:///android_asset/asanas/" + detailId + ".html";
        webView.loadUrl(url);
    }
}
