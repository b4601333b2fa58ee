package app.experiments;

import android.content.Context;

import app.analytics.AnalyticsApi;
import app.provider.InstanceProvider;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Deque;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 实验管理器。
 *
 * 它可用于将应用在 Analytics 中的当前实验替换为新的实验集。
 */
public class ExperimentManager {

    // Analytics 的提供程序。
    private final InstanceProvider<AnalyticsApi> analyticsProvider;

    // 与此应用创建的实验一起提供的来源标识符。
    private final String originName;

    // 可同时存在的实验数上限，首次使用时从 Analytics 读取。
    private Integer maxEntries;

    public ExperimentManager(
            Context context,
            InstanceProvider<AnalyticsApi> analyticsProvider,
            String originName) {
        this.analyticsProvider = analyticsProvider;
        this.originName = originName;
        maxEntries = null;
    }

    private void setConditionalProperty(AnalyticsApi.ConditionalProperty conditionalUserProperty) {
        analyticsProvider.get().setConditionalProperty(conditionalUserProperty);
    }

    /**
     * 在 Analytics 中创建实验；达到上限时先清除最旧的实验。
     */
    private void applyExperiments(List<ExperimentEntry> list) {
        // This is a fresh read taken after syncExperiments clears stale entries, so cleared slots
        // count as free. The head is treated as the oldest entry.
        Deque<AnalyticsApi.ConditionalProperty> arrayDeque = new ArrayDeque<>(getActiveExperiments());
        int maxEntries = getMaxEntries();
        for (ExperimentEntry experimentEntry : list) {
            // Evicts from the head until there is room. For example, with a limit of 3 and a, b, c
            // active, adding d clears a.
            while (arrayDeque.size() >= maxEntries) {
                clearProperty(arrayDeque.pollFirst().name);
            }
            AnalyticsApi.ConditionalProperty property = experimentEntry.toConditionalProperty(originName);
            setConditionalProperty(property);
            // Tracks each added entry so later entries from the same list can evict it.
            arrayDeque.offer(property);
        }
    }

    /**
     * 给定一个字典列表，从原始数据创建一个 ExperimentEntry 列表。
     *
     * @throws ExperimentException 列表中的某些数据无效
     */
    private static List<ExperimentEntry> parseExperiments(
            List<Map<String, String>> list)
            throws ExperimentException {
        List<ExperimentEntry> arrayList = new ArrayList<>();
        for (Map<String, String> map : list) {
            // The whole list is parsed before anything changes, so one invalid map leaves
            // Analytics untouched.
            arrayList.add(ExperimentEntry.fromMap(map));
        }
        return arrayList;
    }

    private List<AnalyticsApi.ConditionalProperty> getActiveExperiments() {
        return analyticsProvider.get().getConditionalProperties(originName, "");
    }

    /**
     * 获取给定实验中尚未在 Analytics 中活动的实验。
     */
    private ArrayList<ExperimentEntry> filterNewExperiments(
            List<ExperimentEntry> list,
            Set<String> set) {
        ArrayList<ExperimentEntry> arrayList = new ArrayList<>();
        for (ExperimentEntry experimentEntry : list) {
            // Skips ids that are already active, so existing experiments are not set again.
            if (!set.contains(experimentEntry.getExperimentId())) {
                arrayList.add(experimentEntry);
            }
        }
        return arrayList;
    }

    /**
     * 获取已在 Analytics 中活动但在给定的实验名称集合中不存在的属性。
     */
    private ArrayList<AnalyticsApi.ConditionalProperty> filterStaleProperties(
            List<AnalyticsApi.ConditionalProperty> list,
            Set<String> set) {
        ArrayList<AnalyticsApi.ConditionalProperty> arrayList = new ArrayList<>();
        for (AnalyticsApi.ConditionalProperty property : list) {
            if (!set.contains(property.name)) {
                arrayList.add(property);
            }
        }
        return arrayList;
    }

    private int getMaxEntries() {
        // Read once and then cached for the life of this manager.
        if (maxEntries == null) {
            maxEntries = analyticsProvider.get().getMaxProperties(originName);
        }
        return maxEntries;
    }

    private void clearProperty(String name) {
        analyticsProvider.get().clearConditionalUserProperty(name, null, null);
    }

    private void clearProperties(Collection<AnalyticsApi.ConditionalProperty> collection) {
        for (AnalyticsApi.ConditionalProperty property : collection) {
            clearProperty(property.name);
        }
    }

    /**
     * 清除不在替换列表中的实验，并添加新的实验，以匹配替换列表。
     * @throws ExperimentException Analytics 不可用
     */
    private void syncExperiments(List<ExperimentEntry> list)
            throws ExperimentException {
        // An empty replacement list clears every experiment for this origin.
        if (list.isEmpty()) {
            clearExperiments();
            return;
        }
        Set<String> hashSet = new HashSet<>();
        for (ExperimentEntry experimentEntry : list) {
            hashSet.add(experimentEntry.getExperimentId());
        }
        List<AnalyticsApi.ConditionalProperty> activeExperiments = getActiveExperiments();
        HashSet<String> hashSet2 = new HashSet<>();
        for (AnalyticsApi.ConditionalProperty property : activeExperiments) {
            hashSet2.add(property.name);
        }
        // Stale entries are cleared before new ones are added, so they do not take up slots and
        // force evictions.
        clearProperties(filterStaleProperties(activeExperiments, hashSet));
        applyExperiments(filterNewExperiments(list, hashSet2));
    }

    /**
     * 检查 Analytics 实例是否可用。
     * @throws ExperimentException 如果 Analytics 不可用
     */
    private void checkAnalyticsAvailable() throws ExperimentException {
        // The provider may return null when the Analytics SDK is absent.
        if (analyticsProvider.get() == null) {
            throw new ExperimentException(
                    "The Analytics SDK is not available. Please check that the Analytics SDK is included in your app dependencies.");
        }
    }

    /**
     * 清除 Analytics 中属于此应用的所有实验。
     * @throws ExperimentException Analytics 不可用。
     */
    public void clearExperiments() throws ExperimentException {
        checkAnalyticsAvailable();
        clearProperties(getActiveExperiments());
    }

    /**
     * 将 Analytics 中属于此应用的实验替换为给定的新实验列表。
     * 不在新列表中的现有实验会被清除；新实验超出上限时，
     * 从最旧的实验开始移除。
     *
     * @throws IllegalArgumentException replacementExperiments 列表为 null
     * @throws ExperimentException Analytics 不可用或列表中的某些数据无效
     */
    public void replaceExperiments(
            List<Map<String, String>> list)
            throws ExperimentException {
        // This check runs before the null check, so missing Analytics is reported even when the
        // list is null.
        checkAnalyticsAvailable();
        if (list == null) {
            throw new IllegalArgumentException("The replacementExperiments list is null.");
        }
        syncExperiments(parseExperiments(list));
    }
}
