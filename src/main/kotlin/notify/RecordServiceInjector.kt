package notify

/** What a service component offers RecordService. */
interface RecordServiceInjector
