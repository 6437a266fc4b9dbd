/*
 * Shows three lists for the disease whose id arrives in the intent's "ID" extra: its about
 * entries, its preventive models and its asanas. getAdapter builds each list by running XPath
 * queries over raw XML resources. Tapping a row opens a screen for that list, passing the row's id
 * and title. The asana list also passes the disease id and a 1-based position, so the detail
 * screen can step through the same disease's asanas.
 */
package com.jalmerio.yogacures;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Activity to show disease details.
 */
public class YogaCuresAsanaActivity extends Activity {

    /************/
    /* Tag TAG */
    /**********/
    private static final String TAG = YogaCuresAsanaActivity.class.getSimpleName();

    /*********************/
    /* Global Variables */
    /*******************/
    private String diseaseId = null;

    /**
     * Called when the activity is first created.
     *
     * @param savedInstanceState
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yoga_preventive);

        // get value passed by intent
        String title = getIntent().getExtras().getString("TITLE");
        // Both extras are read without null checks, so the launching intent must carry them.
        setTitle(title);
        diseaseId = getIntent().getExtras().getString("ID"); // used later

        Log.i(TAG, "Activity created");

        // create list adapters
        XMLParser parser = new XMLParser(this);
        // diseaseId must already be set, because getAdapter builds its XPath from it. Each of the
        // three calls parses the diseases resource again.
        ListView list1 = (ListView) findViewById(R.id.preventive_list1);
        list1.setAdapter(getAdapter(parser, "1"));
        ListView list2 = (ListView) findViewById(R.id.preventive_list2);
        list2.setAdapter(getAdapter(parser, "2"));
        ListView list3 = (ListView) findViewById(R.id.preventive_list3);
        list3.setAdapter(getAdapter(parser, "3"));

        // about
        list1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // The id comes from the tag on the row's title TextView. A row without a tag makes
            // toString() throw here.
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // get id
                String aboutId = ((TextView) view.findViewById(R.id.title)).getTag().toString();

                // get title
                String title = ((TextView) view.findViewById(R.id.title)).getText().toString();

                // create intent
                Intent aboutIntent = new Intent(YogaCuresAsanaActivity.this,
                        AboutActivity.class);

                // pass value by intent
                aboutIntent.putExtra("ID", aboutId);
                aboutIntent.putExtra("TITLE", title);

                // start activity
                startActivity(aboutIntent);
                Log.i(TAG, aboutId + " selected");
            }
        });

        // yoga preventive
        list2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // Same pattern as the about list, but it opens the preventive screen with the id
            // stored in the row's tag (the preventive id).
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // get id
                String preventiveId = ((TextView) view.findViewById(R.id.title)).getTag().toString();

                // get title
                String title = ((TextView) view.findViewById(R.id.title)).getText().toString();

                // create intent
                Intent preventiveIntent = new Intent(YogaCuresAsanaActivity.this,
                        YogaPreventiveAsanaActivity.class);

                // pass value by intent
                preventiveIntent.putExtra("ID", preventiveId);
                preventiveIntent.putExtra("TITLE", title);

                // start activity
                startActivity(preventiveIntent);
                Log.i(TAG, preventiveId + " selected");
            }
        });

        // asana
        list3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // The asana rows also carry an alternate title, which is read from its own TextView
            // and passed on.
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // get id
                String asanaId = ((TextView) view.findViewById(R.id.title)).getTag().toString();

                // get titles
                String title = ((TextView) view.findViewById(R.id.title)).getText().toString();
                String altTitle = ((TextView) view.findViewById(R.id.alternate_title)).getText()
                        .toString();

                // create intent
                Intent intent = new Intent(YogaCuresAsanaActivity.this,
                        YogaCuresAsanaDetailActivity.class);

                // pass value by intent
                intent.putExtra("ID", asanaId);
                intent.putExtra("TITLE", title);
                intent.putExtra("ALT_TITLE", altTitle);
                // ListView positions start at 0, but XPath positional predicates start at 1. So
                // the first row (position 0) sends POSITION 1, which the detail screen uses as
                // asanalist[1].
                intent.putExtra("POSITION", position + 1);
                // The disease id lets the detail screen count this disease's asanalist entries and
                // walk them with prev/next.
                intent.putExtra("PARENT_ID", diseaseId);

                // start activity
                startActivity(intent);
                Log.i(TAG, asanaId + " selected");
            }
        });
    }

    /**
     * Gets a YogaCuresAsanaAdapter.
     *
     * @param parser
     * @param group
     * @return {@link YogaCuresAsanaAdapter}
     */
    public YogaCuresAsanaAdapter getAdapter(XMLParser parser, String group) {
        // group picks which list to build: "1" for about, "2" for preventives, "3" for asanas. Any
        // other value leaves elementList empty and yields an empty adapter.
        Document doc = parser.getDomElementFromResource(R.raw.diseases);
        XPathFactory xPathfactory = XPathFactory.newInstance();
        XPath xpath = xPathfactory.newXPath();
        NodeList nl = null;
        String expression = null;
        // Each row is a map keyed by the KEY_ constants of YogaCuresApplication, one map per
        // matched element, in document order.
        ArrayList<HashMap<String, String>> elementList = new ArrayList<HashMap<String, String>>();

        if (group.equals("1")) {
            // For diseaseId "5", this selects every about child of each disease whose id child is
            // '5'.
            expression = "/diseaselist/disease[id='" + diseaseId + "']/about";

            try {
                nl = (NodeList) xpath.evaluate(expression, doc, XPathConstants.NODESET);
            } catch (XPathExpressionException e) {
                e.printStackTrace();
            }

            // About entries carry their own id, title, alternate title and thumb URL as child
            // tags, so no second file is consulted.
            for (int i = 0; i < nl.getLength(); i++) {
                HashMap<String, String> map = new HashMap<String, String>();
                Element e = (Element) nl.item(i);

                map.put(YogaCuresApplication.KEY_ID, parser.getValue(e, YogaCuresApplication.KEY_ID));
                map.put(YogaCuresApplication.KEY_TITLE, parser.getValue(e, YogaCuresApplication.KEY_TITLE));
                map.put(YogaCuresApplication.KEY_ALT_TITLE, parser.getValue(e, YogaCuresApplication.KEY_ALT_TITLE));
                map.put(YogaCuresApplication.KEY_THUMB_URL, parser.getValue(e, YogaCuresApplication.KEY_THUMB_URL));
                elementList.add(map);
            }
        } else if (group.equals("2")) {
            expression = "/diseaselist/disease[id='" + diseaseId + "']/modellist";

            try {
                nl = (NodeList) xpath.evaluate(expression, doc, XPathConstants.NODESET);
                for (int i = 0; i < nl.getLength(); i++) {
                    HashMap<String, String> map = new HashMap<String, String>();
                    Element e = (Element) nl.item(i);

                    // Each modellist element holds a model child whose text is an id into the
                    // preventives resource.
                    String modelId = parser.getValue(e, "model");

                    // get model data from model file
                    Document modelDoc = parser.getDomElementFromResource(R.raw.preventives);
                    // String evaluation of a path that matches nothing yields "". An unknown model
                    // id therefore gives a row with empty text rather than an exception. The
                    // preventives document is parsed again on every iteration.
                    String modelTitle = xpath.evaluate(
                            "/list/preventive[id='" + modelId + "']/title", modelDoc);
                    String modelAltTitle = xpath.evaluate("/list/preventive[id='" + modelId
                            + "']/alternate_title", modelDoc);
                    String modelThumbUrl = xpath.evaluate("/list/preventive[id='" + modelId
                            + "']/thumb_url", modelDoc);

                    // The row's id is the preventive id taken from the model tag, which is what
                    // list2's click handler forwards as "ID".
                    map.put(YogaCuresApplication.KEY_ID, modelId);
                    map.put(YogaCuresApplication.KEY_TITLE, modelTitle);
                    map.put(YogaCuresApplication.KEY_ALT_TITLE, modelAltTitle);
                    map.put(YogaCuresApplication.KEY_THUMB_URL, modelThumbUrl);
                    elementList.add(map);
                }

            } catch (XPathExpressionException e) {
                e.printStackTrace();
            }
        } else if (group.equals("3")) {
            expression = "/diseaselist/disease[id='" + diseaseId + "']/asanalist";

            try {
                nl = (NodeList) xpath.evaluate(expression, doc, XPathConstants.NODESET);
                for (int i = 0; i < nl.getLength(); i++) {
                    HashMap<String, String> map = new HashMap<String, String>();
                    Element e = (Element) nl.item(i);

                    // Each asanalist element holds one asana id, looked up in the asanas resource.
                    // Rows keep document order, and the detail screen's asanalist[position] relies
                    // on that order.
                    String asanaId = parser.getValue(e, "asana");

                    // get asana data from asana file
                    Document asanaDoc = parser.getDomElementFromResource(R.raw.asanas);
                    String asanaTitle = xpath.evaluate(
                            "/asanalist/asana[id='" + asanaId + "']/title", asanaDoc);
                    String asanaAltTitle = xpath.evaluate("/asanalist/asana[id='" + asanaId
                            + "']/alternate_title", asanaDoc);
                    String asanaThumbUrl = xpath.evaluate("/asanalist/asana[id='" + asanaId
                            + "']/thumb_url", asanaDoc);

                    map.put(YogaCuresApplication.KEY_ID, asanaId);
                    map.put(YogaCuresApplication.KEY_TITLE, asanaTitle);
                    map.put(YogaCuresApplication.KEY_ALT_TITLE, asanaAltTitle);
                    map.put(YogaCuresApplication.KEY_THUMB_URL, asanaThumbUrl);
                    elementList.add(map);
                }
            } catch (XPathExpressionException e) {
                e.printStackTrace();
            }
        }

        // Whatever rows were collected before any exception are still handed to the adapter.
        YogaCuresAsanaAdapter adapter = new YogaCuresAsanaAdapter(this, elementList);
        return adapter;
    }

}
