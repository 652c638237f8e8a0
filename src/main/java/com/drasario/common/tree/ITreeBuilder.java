/*
 * Declares buildTree, which implementers answer with an assembled TreeRoot.
 */
package com.drasario.common.tree;

import com.drasario.common.tree.domain.TreeRoot;

public interface ITreeBuilder {
	   public TreeRoot buildTree();
	}
