/*
 * Collects per-model statistics for one transfer: item counts, request counts, network and
 * processing time, and errors, all keyed by model class. Transfer code records into it through the
 * package-private methods, and done() fixes the total time. Readers then use hasErrors, getErrors,
 * hasTransfers and report. merge builds a new result, summing the counters of models present on
 * both sides.
 */
package com.draviria.merchant.app.transfer;

import com.draviria.merchant.app.transfer.exceptions.TransferException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TransferResult
{
    /**
     * One ModelResult per model class, created on first use by result().
     */
    private final Map<Class, ModelResult> mModelResults = new HashMap<>();
    /**
     * Holds one start timestamp per model, shared by network and processing timing. The two phases
     * for the same model must not overlap: calling processingStarted before networkDone overwrites
     * the network start time.
     */
    private final Map<Class, Long> mTimer = new HashMap<>();
    private final long mStarted;
    /**
     * Zero until done() is called; report prints whatever value it has at that moment.
     */
    private long mTotalTime;

    public TransferResult()
    {
        mStarted = System.currentTimeMillis();
    }

    /**
     * Creates the entry lazily, so any recording method, even error or a timing call, makes the
     * model show up in hasTransfers and report.
     */
    private ModelResult result(Class model)
    {
        if (!mModelResults.containsKey(model))
            mModelResults.put(model, new ModelResult());
        return mModelResults.get(model);
    }

    void added(Class model)
    {
        ModelResult result = result(model);
        result.itemsAdded++;
        result.itemsTotal++;
    }

    void added(Class model, int size)
    {
        ModelResult result = result(model);
        result.itemsAdded += size;
        result.itemsTotal += size;
    }

    void updated(Class model)
    {
        ModelResult result = result(model);
        result.itemsUpdated++;
        result.itemsTotal++;
    }

    void updated(Class model, int size)
    {
        ModelResult result = result(model);
        result.itemsUpdated += size;
        result.itemsTotal += size;
    }

    void skipped(Class model)
    {
        ModelResult result = result(model);
        result.itemsSkipped++;
        result.itemsTotal++;
    }

    void deleted(Class model)
    {
        ModelResult result = result(model);
        result.itemsDeleted++;
        result.itemsTotal++;
    }

    void networkStarted(Class model)
    {
        ModelResult result = result(model);
        result.numRequests++;
        mTimer.put(model, System.currentTimeMillis());
    }

    /**
     * Requires networkStarted for the same model first; otherwise mTimer.get returns null and
     * unboxing it throws a NullPointerException. For example, a start at 1000 and a done at 1250
     * add 250 ms.
     */
    void networkDone(Class model)
    {
        result(model).networkTime += System.currentTimeMillis() - mTimer.get(model);
    }

    void processingStarted(Class model)
    {
        mTimer.put(model, System.currentTimeMillis());
    }

    /**
     * Has the same requirement, here with processingStarted.
     */
    void processingDone(Class model)
    {
        result(model).processingTime += System.currentTimeMillis() - mTimer.get(model);
    }

    void error(Class model, Exception ex)
    {
        ModelResult result = result(model);
        result.errors.add(ex);
    }

    void done()
    {
        mTotalTime = System.currentTimeMillis() - mStarted;
    }

    /**
     * True once any model has been recorded, even if only errors or zero-sized additions were
     * recorded for it.
     */
    public boolean hasTransfers()
    {
        return mModelResults.size() > 0;
    }

    public boolean hasErrors()
    {
        boolean found = false;

        for (ModelResult result : mModelResults.values())
        {
            if (!result.errors.isEmpty())
            {
                found = true;
                break;
            }
        }

        return found;
    }

    /**
     * Wraps each raw exception with its model class. The order follows HashMap iteration, so it is
     * not stable between runs.
     */
    public List<TransferException> getErrors()
    {
        List<TransferException> errors = new ArrayList<>();

        for (Class model : mModelResults.keySet())
        {
            ModelResult result = mModelResults.get(model);

            for (Exception e : result.errors)
                errors.add(new TransferException(model, e));
        }

        return errors;
    }

    /**
     * If done() was never called, the header reads "Total time: 0 ms.". Model lines come in
     * HashMap order.
     */
    public String report()
    {
        StringBuilder sb = new StringBuilder();

        sb.append("Total time: ").append(mTotalTime).append(" ms.\n");

        for (Class model : mModelResults.keySet())
        {
            ModelResult result = mModelResults.get(model);
            sb.append(model.getSimpleName()).append(": ").append(result.report()).append("\n");
        }

        return sb.toString();
    }

    /**
     * The new result's start time is the moment of merging and its total time is zero. Models
     * present on both sides get a fresh summed ModelResult. A model present on only one side is
     * stored by reference, so later recording on the source result also changes the merged one.
     */
    public TransferResult merge(TransferResult toMerge)
    {
        TransferResult mergeResult = new TransferResult();

        for (Class model : mModelResults.keySet())
        {
            if (toMerge.mModelResults.containsKey(model))
                mergeResult.mModelResults.put(model,
                        mModelResults.get(model).merge(toMerge.mModelResults.get(model)));
            else
                mergeResult.mModelResults.put(model, mModelResults.get(model));
        }

        for (Class model : toMerge.mModelResults.keySet())
        {
            if (!mergeResult.mModelResults.containsKey(model))
                mergeResult.mModelResults.put(model, toMerge.mModelResults.get(model));
        }

        return mergeResult;
    }

    private static class ModelResult
    {
        int itemsTotal;
        int itemsAdded;
        int itemsUpdated;
        int itemsDeleted;
        int itemsSkipped;
        int numRequests;
        long networkTime;
        long processingTime;
        List<Exception> errors = new ArrayList<>();

        /**
         * Example: total 5, 3 added, 2 skipped, network 120, processing 30 gives "Total 5 items, 3
         * added, 2 skipped." then "Total time 150 ms (network: 120 ms, processing: 30 ms)". Zero
         * added, updated or deleted counts are left out, but skipped always prints. numRequests
         * and errors are not printed.
         */
        public String report()
        {
            StringBuilder sb = new StringBuilder();

            sb.append("Total ").append(itemsTotal).append(" items");

            if (itemsAdded > 0)
                sb.append(", ").append(itemsAdded).append(" added");
            if (itemsUpdated > 0)
                sb.append(", ").append(itemsUpdated).append(" updated");
            if (itemsDeleted > 0)
                sb.append(", ").append(itemsDeleted).append(" deleted");

            sb.append(", ").append(itemsSkipped).append(" skipped.");
            sb.append("\nTotal time ").append(networkTime + processingTime).append(" ms");

            sb.append(" (network: ").append(networkTime).append(" ms");
            sb.append(", processing: ").append(processingTime).append(" ms)");

            return sb.toString();
        }

        /**
         * Sums every counter and concatenates both error lists, with this side's errors first.
         */
        public ModelResult merge(ModelResult toMerge)
        {
            ModelResult mergeResult = new ModelResult();

            mergeResult.itemsTotal = this.itemsTotal + toMerge.itemsTotal;
            mergeResult.itemsAdded = this.itemsAdded + toMerge.itemsAdded;
            mergeResult.itemsUpdated = this.itemsUpdated + toMerge.itemsUpdated;
            mergeResult.itemsDeleted = this.itemsDeleted + toMerge.itemsDeleted;
            mergeResult.itemsSkipped = this.itemsSkipped + toMerge.itemsSkipped;
            mergeResult.numRequests = this.numRequests + toMerge.numRequests;
            mergeResult.networkTime = this.networkTime + toMerge.networkTime;
            mergeResult.processingTime = this.processingTime + toMerge.processingTime;
            mergeResult.errors.addAll(this.errors);
            mergeResult.errors.addAll(toMerge.errors);

            return mergeResult;
        }
    }
}
