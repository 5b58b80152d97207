/*
 * A concrete WorkerFactory with no overrides, so workers are created by reflection in
 * createWorker.
 */
package app.work;

public class DefaultWorkerFactory extends WorkerFactory {}
