// Stand-in for paging's Flow of viewport hints: compile-only, nothing here runs.
package streams

interface HintStream
