// Stand-in for paging HintHandler's update lambda: compile-only, nothing here runs.
package flowops

class HintApplier(kind: Int, hint: Any?)
