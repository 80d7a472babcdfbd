// Stand-in for Crashlytics' settings provider: compile-only, nothing here runs.
package settings

interface SettingsSource
