/*
 * Holds one result: a score, a try count and an elapsed time. Equality and hashing use only score
 * and time, so two results that differ only in nbTries are equal. Ordering is by score, then by
 * time.
 */
package com.obvanor;

import java.io.Serializable;

public class BestScores implements Cloneable, Serializable, Comparable<BestScores> {
	private static final long serialVersionUID = 1007424784795791392L;
	private Integer score;
	private Integer nbTries;
	private final long time;

	@Override
	public BestScores clone() throws CloneNotSupportedException {
		return (BestScores) super.clone();
	}

	public void setScore(Integer score) {
		this.score = score;
	}

	public Integer getScore() {
		return score;
	}

	public Integer getNbTries() {
		return nbTries;
	}

	public long getTime() {
		return time;
	}

	public void setNbTries(Integer nbTries) {
		this.nbTries = nbTries;
	}

	public BestScores(Integer score, Integer nbTries, long time) {
		this.score = score;
		this.nbTries = nbTries;
		this.time = time;
	}

	@Override
	public String toString() {
		// Divides time by 1000 before printing it in seconds; for example score 8, nbTries 10 and
		// time 12500 print as "8/10 - 12.5 s".
		return score + "/" + nbTries + " - " + (time / 1000d) + " s";
	}

	@Override
	public int hashCode() {
		// Combines the same two fields that equals compares, so equal objects get equal hashes.
		final int prime = 31;
		int result = 1;
		result = prime * result + ((score == null) ? 0 : score.hashCode());
		result = prime * result + (int) (time ^ (time >>> 32));
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		BestScores other = (BestScores) obj;
		if (score == null) {
			if (other.score != null) {
				return false;
			}
		} else if (!score.equals(other.score)) {
			return false;
		}
		if (time != other.time) {
			return false;
		}
		return true;
	}

	@Override
	public int compareTo(BestScores another) {
		// Both scores must be non-null, since Integer.compareTo is called on them. On a tie, the
		// result is another.time minus this.time; for example 3000 against 5000 gives 2000, so the
		// shorter time sorts after.
		int result = getScore().compareTo(another.getScore());
		if (result != 0) {
			return result;
		}
		return (int) (another.getTime() - this.getTime());
	}

}
