/*
 * Shows answer statistics from the history database: a text of good answers over all answers, a
 * pie of good answers per mode, a bar chart of each mode's success percentage, a pie of runs per
 * mode and a banner ad. onCreate fills the two pie series and renderers held in final fields and
 * builds the bar chart at once. onResume then creates the pie views from those same objects on its
 * first call and repaints existing views on later calls, so the data must be in place before
 * onResume runs. Every count comes from a DBHelper query made once per Mode constant.
 */
package com.obvanor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.obvanor.db.DBHelper;
import com.obvanor.enu.Mode;
import com.obvanor.enu.StatEnum;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.chart.BarChart;
import org.achartengine.model.CategorySeries;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.DefaultRenderer;
import org.achartengine.renderer.SimpleSeriesRenderer;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

public class StatActivity extends Activity {

	/**
	 * Created in onCreate and used by every chart builder; each count call opens a readable
	 * database through it.
	 */
	DBHelper dbHelper = null;

	// For pie chart for good answers
	private GraphicalView mPieChartForGoodAnswersView;
	/**
	 * Filled by handlePieChart in onCreate and read by the pie view that onResume builds; being
	 * final, the view and the data share one object.
	 */
	private final CategorySeries pieChartSeriesForGoodAnswers = new CategorySeries("");
	private final DefaultRenderer pieChartRendererForGoodAnswers = new DefaultRenderer();

	// For bar chart for percentage good answers
	private GraphicalView mBarChartForPercentageGoodAnswers;

	// For pie chart for runs
	private GraphicalView mPieChartForRunsView;
	private final CategorySeries pieChartSeriesForRuns = new CategorySeries("");
	private final DefaultRenderer pieChartRendererForRuns = new DefaultRenderer();

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.stat_activity);

		// database
		dbHelper = new DBHelper(StatActivity.this);

		// text view for statistics
		int nbGoodAnswers = dbHelper.numberOfGoodAnswers();
		// Every history row counts here, good or not, so this is the denominator.
		int nbTotalAnswers = dbHelper.numberOfRows();
		String nbGoodAnswersString = nbGoodAnswers + "/" + nbTotalAnswers;
		// The percentage is added only when there is at least one answer, which avoids dividing by
		// zero: 7 good of 9 gives 0.777…, times 100 and rounded, so the text reads "7/9 (78 %)",
		// while an empty table shows just "0/0".
		if (nbTotalAnswers > 0) {
			nbGoodAnswersString += " (" + Math.round((((double) nbGoodAnswers) / ((double) nbTotalAnswers)) * 100) + " %)";
		}
		((TextView) findViewById(R.id.nb_good_answers)).setText(nbGoodAnswersString);

		// pie chart for good answers
		handlePieChart(pieChartRendererForGoodAnswers, pieChartSeriesForGoodAnswers, mPieChartForGoodAnswersView,
				StatEnum.NB_GOOD_ANSWERS, "Number of good answers by mode");

		// bar chart for percentage good answers
		handleBarChartForPercentageGoodAnswers();

		// pie chart for runs
		handlePieChart(pieChartRendererForRuns, pieChartSeriesForRuns, mPieChartForRunsView, StatEnum.NB_RUNS,
				"Number of runs by mode");
		onCreateAd();
	}

	private void onCreateAd() {
		AdView adView = this.findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
	}

	@Override
	public void onBackPressed() {
		// Back always opens the main menu and finishes this screen, so it does not stay on the
		// back stack.
		Intent intent = new Intent(this, MainMenu.class);
		startActivity(intent);
		this.finish();
	}

	/**
	 * Styles the renderer, then adds one slice per Mode with its count and a SimpleSeriesRenderer
	 * in the mode's colour, so slice i is drawn with renderer i in Mode.values() order. A StatEnum
	 * other than the two handled leaves every count at 0, and the series only grows, so a second
	 * call on the same series doubles the slices.
	 */
	void handlePieChart(DefaultRenderer renderer, CategorySeries series, GraphicalView mChartView, StatEnum se, String title) {

		// renderer
		renderer.setApplyBackgroundColor(true);
		renderer.setBackgroundColor(Color.BLACK);
		renderer.setChartTitleTextSize(60);
		renderer.setChartTitle(title);
		renderer.setLabelsTextSize(40);
		renderer.setDisplayValues(true);
		renderer.setLegendTextSize(60);
		renderer.setShowLegend(false);
		renderer.setMargins(new int[] { 30, 30, 30, 30 });
		renderer.setStartAngle(90);

		// chart data
		for (Mode mode : Mode.values()) {
			int countForMode = 0;
			if (se.equals(StatEnum.NB_GOOD_ANSWERS)) {
				countForMode = dbHelper.numberOfGoodAnswersForMode(mode.name());
			} else if (se.equals(StatEnum.NB_RUNS)) {
				countForMode = dbHelper.numberOfTriesForMode(mode.name());
			}
			// The query filters by the constant's name(), while the slice label uses getName().
			series.add(mode.getName(), countForMode);

			SimpleSeriesRenderer simpleSeriesRenderer = new SimpleSeriesRenderer();
			simpleSeriesRenderer.setColor(getResources().getColor(mode.getColor()));
			renderer.addSeriesRenderer(simpleSeriesRenderer);
		}

		// When called from onCreate the view fields are still null, so nothing is repainted here;
		// onResume builds the pie views.
		if (mChartView != null) {
			mChartView.repaint();
		}
	}

	void handleBarChartForPercentageGoodAnswers() {

		LinearLayout layout = findViewById(R.id.bar_chart_percentage_good_answers);
		// Builds a new chart view each call and adds it to the container, filling it in both
		// directions.
		mBarChartForPercentageGoodAnswers = getBarChart();
		layout.addView(mBarChartForPercentageGoodAnswers, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT));
	}

	private GraphicalView getBarChart() {

		String[] modes = new String[Mode.values().length];
		int modeIndex = 0;
		for (Mode mode : Mode.values()) {
			modes[modeIndex] = mode.getName();
			modeIndex++;
		}

		// Only an int per mode is kept, so percentages are whole numbers.
		int[] percentageForOneMode = new int[Mode.values().length];
		modeIndex = 0;
		for (Mode mode : Mode.values()) {
			int numberOfGoodAnswersForOneMode = dbHelper.numberOfGoodAnswersForMode(mode.name());
			int numberOfTriesForOneMode = dbHelper.numberOfTriesForMode(mode.name());
			if (numberOfTriesForOneMode > 0) {
				// Good answers for a mode are a subset of its tries, so the value stays within 0
				// to 100; for example 3 good of 4 tries gives 0.75 × 100 = 75. A mode with no
				// tries shows 0.
				percentageForOneMode[modeIndex] = (int) Math.round((((double) numberOfGoodAnswersForOneMode) / ((double) numberOfTriesForOneMode))
						* 100);
			} else {
				percentageForOneMode[modeIndex] = 0;
			}
			modeIndex++;
		}

		XYSeries series = new XYSeries("Percentage of good answers");
		int totalModes = Mode.values().length;
		for (int mode = 0; mode < totalModes; mode++) {
			// The x value is the mode's index, matched to its name label by addXTextLabel below.
			series.add(mode, percentageForOneMode[mode]);
		}

		// Creating a dataset to hold each series
		final XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
		// Adding series to dataset
		dataset.addSeries(series);

		// Creating XYSeriesRenderer to customize the series
		XYSeriesRenderer xySeriesRenderer = new XYSeriesRenderer();
		xySeriesRenderer.setColor(Color.parseColor("#BBF000"));
		xySeriesRenderer.setFillPoints(true);
		xySeriesRenderer.setLineWidth(2);
		xySeriesRenderer.setChartValuesTextSize(60);
		xySeriesRenderer.setDisplayChartValues(true);

		// Creating a XYMultipleSeriesRenderer to customize the whole chart
		XYMultipleSeriesRenderer multipleRenderer = new XYMultipleSeriesRenderer();
		multipleRenderer.setChartTitle("Percentage of good answers by mode");
		multipleRenderer.setChartTitleTextSize(50);
		multipleRenderer.setXTitle("Mode");
		multipleRenderer.setBarWidth(100);
		multipleRenderer.setYTitle("Percentage of good answers");
		multipleRenderer.setYAxisMin(0);
		// Values never exceed 100, so the extra room up to 130 keeps value labels above full bars
		// inside the chart.
		multipleRenderer.setYAxisMax(130);
		multipleRenderer.setYLabels(10);
		multipleRenderer.setPanEnabled(true, true);
		multipleRenderer.setMargins(new int[] { 10, 10, 10, 10 });
		for (int mode = 0; mode < totalModes; mode++) {
			multipleRenderer.addXTextLabel(mode, modes[mode]);
		}
		multipleRenderer.addSeriesRenderer(xySeriesRenderer);

		// Uses the application context rather than the activity for the bar chart view.
		return ChartFactory.getBarChartView(this.getApplicationContext(), dataset, multipleRenderer, BarChart.Type.DEFAULT);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// First resume creates the pie view from the series filled in onCreate and adds it to its
		// container; later resumes only repaint it.
		if (mPieChartForGoodAnswersView == null) {
			LinearLayout layout = findViewById(R.id.pie_chart_good_answers);
			mPieChartForGoodAnswersView = ChartFactory.getPieChartView(this, pieChartSeriesForGoodAnswers, pieChartRendererForGoodAnswers);
			layout.addView(mPieChartForGoodAnswersView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.FILL_PARENT));
		} else {
			mPieChartForGoodAnswersView.repaint();
		}

		if (mBarChartForPercentageGoodAnswers == null) {
			handleBarChartForPercentageGoodAnswers();
		} else {
			mBarChartForPercentageGoodAnswers.repaint();
		}

		if (mPieChartForRunsView == null) {
			LinearLayout layout = findViewById(R.id.pie_chart_runs);
			mPieChartForRunsView = ChartFactory.getPieChartView(this, pieChartSeriesForRuns, pieChartRendererForRuns);
			layout.addView(mPieChartForRunsView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.FILL_PARENT));
		} else {
			mPieChartForRunsView.repaint();
		}
	}
}
