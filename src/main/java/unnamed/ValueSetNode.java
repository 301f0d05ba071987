/*
 * Doubly linked node that exposes, and can reset, its predecessor and its successor.
 */
package unnamed;

public interface ValueSetNode {
  ValueSetNode getPredecessorInValueSet();

  ValueSetNode getSuccessorInValueSet();

  void setPredecessorInValueSet(ValueSetNode valueSetNode);

  void setSuccessorInValueSet(ValueSetNode valueSetNode);
}
