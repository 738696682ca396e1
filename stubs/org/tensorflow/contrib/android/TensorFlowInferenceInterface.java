// Replaces TensorFlow's TensorFlowInferenceInterface (org.tensorflow:tensorflow-android), whose natives run on Android
// only: the same feed / run / fetch calls, handed on to TensorFlow Java (org.tensorflow:tensorflow-core-api).
package org.tensorflow.contrib.android;

import org.tensorflow.Graph;
import org.tensorflow.Result;
import org.tensorflow.Session;
import org.tensorflow.Tensor;
import org.tensorflow.ndarray.Shape;
import org.tensorflow.ndarray.buffer.DataBuffers;
import org.tensorflow.proto.GraphDef;
import org.tensorflow.types.TBool;
import org.tensorflow.types.TFloat32;

import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Only float and boolean feeds and float fetches are offered here, run on TensorFlow Java's Graph
 * and Session, unlike TensorFlow's Android class, which also has int, long, double and byte
 * overloads and a constructor taking an AssetManager and a model file name.
 */
public class TensorFlowInferenceInterface {
    private final Graph graph = new Graph();
    private final Session session;
    private final Map<String, Tensor> feeds = new LinkedHashMap<>();
    private final Map<String, Tensor> fetched = new LinkedHashMap<>();
    private Result result;

    /** Reads a frozen GraphDef from the stream; throws RuntimeException when it isn't one. */
    public TensorFlowInferenceInterface(InputStream model) {
        try (InputStream in = model) {
            GraphDef def = GraphDef.parseFrom(in);
            if (def.getNodeCount() == 0) {
                throw new IOException("no graph in the stream");
            }
            graph.importGraphDef(def);
        } catch (IOException | IllegalArgumentException e) {
            graph.close();
            throw new RuntimeException("Failed to load model from the input stream", e);
        }
        session = new Session(graph);
    }

    public void feed(String inputName, float[] src, long... dims) {
        replaceFeed(inputName, TFloat32.tensorOf(Shape.of(dims), DataBuffers.of(src, true, false)));
    }

    public void feed(String inputName, boolean[] src, long... dims) {
        replaceFeed(inputName, TBool.tensorOf(Shape.of(dims), DataBuffers.of(src, true, false)));
    }

    private void replaceFeed(String name, Tensor tensor) {
        Tensor old = feeds.put(name, tensor);
        if (old != null) {
            old.close();
        }
    }

    /** Runs the graph on the fed inputs for the named outputs; the inputs are used up. */
    public void run(String[] outputNames) {
        closeFetched();
        Session.Runner runner = session.runner();
        feeds.forEach(runner::feed);
        for (String name : outputNames) {
            runner.fetch(name);
        }
        try {
            result = runner.run();
        } finally {
            feeds.values().forEach(Tensor::close);
            feeds.clear();
        }
        for (int i = 0; i < outputNames.length; i++) {
            fetched.put(outputNames[i], result.get(i));
        }
    }

    /** Copies the named output of the last run into dst. */
    public void fetch(String outputName, float[] dst) {
        Tensor t = fetched.get(outputName);
        if (t == null) {
            throw new IllegalArgumentException("Node '" + outputName + "' was not among the outputs of the last run");
        }
        ((TFloat32) t).copyTo(DataBuffers.of(dst, false, false));
    }

    private void closeFetched() {
        fetched.clear();
        if (result != null) {
            result.close();
            result = null;
        }
    }

    public void close() {
        closeFetched();
        feeds.values().forEach(Tensor::close);
        feeds.clear();
        session.close();
        graph.close();
    }
}
